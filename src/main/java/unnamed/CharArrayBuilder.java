/*
 * Growable char buffer in which chars holds the storage and length counts the used slots, and
 * build returns a copy trimmed to length.
 */
package unnamed;

import java.util.Arrays;

public final class CharArrayBuilder extends ArrayBuilder<char[]> {
    public char[] chars;

    public int length;

    @Override
    public final Object build() {
        return Arrays.copyOf(this.chars, this.length);
    }

    @Override
    public final void ensureCapacity(int length) {
        char[] tmp = this.chars;
        // Grows to the larger of double the current size and the requested size, so 10 slots asked
        // for 15 become 20, while asked for 25 they become 25.
        if (tmp.length < length) {
            int newSize = 2 * tmp.length;
            if (length >= newSize) {
                newSize = length;
            }

            this.chars = Arrays.copyOf(tmp, newSize);
        }

    }

    @Override
    public final int getLength() {
        return this.length;
    }
}
