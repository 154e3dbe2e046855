/*
 * Holds one header parameter as a name and value pair whose equality and hash ignore letter case.
 */
package unnamed;

import java.util.Locale;

public final class HeaderValueParam
{
    public final String name;
    public final String value;
    
    public HeaderValueParam(final String name, final String value) {
        this.name = name;
        this.value = value;
    }
    
    /**
     * Both name and value must match ignoring case; anything that is not a HeaderValueParam is
     * unequal.
     */
    @Override
    public final boolean equals(final Object o) {
        final boolean b = o instanceof HeaderValueParam;
        final boolean b2 = false;
        boolean b3;
        if (!b) {
            b3 = false;
        }
        else {
            final HeaderValueParam headerValueParam = (HeaderValueParam)o;
            b3 = b2;
            if (Strings.equalsIgnoreCase(headerValueParam.name, this.name)) {
                b3 = b2;
                if (Strings.equalsIgnoreCase(headerValueParam.value, this.value)) {
                    b3 = true;
                }
            }
        }
        return b3;
    }
    
    @Override
    public final int hashCode() {
        // Both strings are lowercased with Locale.ROOT, so the result does not depend on the
        // device language. With name hash h and value hash v, the result is h*31 + v + h, which is
        // 32h + v; for h=2 and v=5 it gives 69.
        final Locale root = Locale.ROOT;
        final String lowerCase = this.name.toLowerCase(root);
        final int hashCode = lowerCase.hashCode();
        final Locale root2 = Locale.ROOT;
        final String lowerCase2 = this.value.toLowerCase(root2);
        return hashCode * 31 + lowerCase2.hashCode() + hashCode;
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("HeaderValueParam(name=");
        sb.append(this.name);
        sb.append(", value=");
        return MessageFormatter.finish(sb, this.value, ", escapeValue=false)");
    }
}
