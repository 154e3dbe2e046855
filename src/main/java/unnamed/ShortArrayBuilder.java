/*
 * Growable short array. count tracks the filled prefix, ensureCapacity grows the backing array,
 * and build copies exactly count elements into a ShortArrayWrapper.
 */
package unnamed;

import java.util.Arrays;

public final class ShortArrayBuilder extends PrimitiveArrayBuilder {
    public short[] shorts;
    public int count;

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final void ensureCapacity(int i) {
        short[] sArr = this.shorts;
        if (sArr.length < i) {
            // Grows to the requested size or double the current length, whichever is larger.
            int doubled = sArr.length * 2;
            // For example, length 4 asked for 5 grows to 8, and asked for 10 grows to 10. Length 0
            // grows straight to the requested size.
            this.shorts = Arrays.copyOf(sArr, i < doubled ? doubled : i);
        }
    }

    @Override
    public final Object build() {
        short[] copyOf = Arrays.copyOf(this.shorts, this.count);
        return new ShortArrayWrapper(copyOf);
    }
}
