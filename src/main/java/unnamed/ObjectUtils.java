/*
 * Null-aware equality, plus a builder that collects name=value pairs and prints them as
 * SimpleName{a=1, b=2}.
 */
package unnamed;

import java.util.ArrayList;

public final class ObjectUtils {
    public static boolean equalsNullable(final Object a, final Object b) {
        // True when both are the same reference, including when both are null. Otherwise a null
        // first argument gives false.
        return a == b || (a != null && a.equals(b));
    }

    public static final class ToStringHelper {
        public final ArrayList fields;
        public final Object target;

        public ToStringHelper(final Object target) {
            this.target = target;
            this.fields = new ArrayList();
        }

        public final void addField(final Object value, final String name) {
            final int length = name.length();
            final String text = String.valueOf(value);
            final int length2 = text.length();
            // Capacity is sized to the name, '=' and the value exactly. A null value prints as the
            // text null through String.valueOf.
            final String field = StringBuilders.concat(new StringBuilder(length + 1 + length2), name, "=", text);
            this.fields.add(field);
        }

        @Override
        public final String toString() {
            final StringBuilder sb = new StringBuilder(100);
            sb.append(this.target.getClass().getSimpleName());
            sb.append('{');
            final ArrayList fields = this.fields;
            for (int size = fields.size(), i = 0; i < size; ++i) {
                sb.append((String)fields.get(i));
                // The separator goes only between entries, so three fields give a=1, b=2, c=3 with
                // no trailing comma, and no fields give Name{}.
                if (i < size - 1) {
                    sb.append(", ");
                }
            }
            sb.append('}');
            return sb.toString();
        }
    }
}
