/*
 * Growable int buffer in which ints holds the storage and length counts the used slots, and build
 * returns a copy trimmed to length.
 */
package unnamed;

import java.util.Arrays;

public final class IntArrayBuilder extends ArrayBuilder<int[]> {
    public int[] ints;

    public int length;

    @Override
    public final Object build() {
        return Arrays.copyOf(this.ints, this.length);
    }

    @Override
    public final void ensureCapacity(int length) {
        int[] tmp = this.ints;
        // Grows to the larger of double the current size and the requested size, so 8 slots asked
        // for 9 become 16, while asked for 20 they become 20.
        if (tmp.length < length) {
            int newSize = 2 * tmp.length;
            if (length >= newSize) {
                newSize = length;
            }

            this.ints = Arrays.copyOf(tmp, newSize);
        }

    }

    @Override
    public final int getLength() {
        return this.length;
    }
}
