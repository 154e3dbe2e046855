/*
 * Growable float storage: data holds elements, size counts the used prefix, and toArray copies
 * just that prefix out.
 */
package unnamed;

import java.util.Arrays;

public final class FloatArrayBuffer extends PrimitiveArrayBuffer<float[]> {
    public float[] data;
    public int size;

    @Override
    public final Object toArray() {
        float[] fArr = this.data;
        int i = this.size;
        float[] copyOf = Arrays.copyOf(fArr, i);
        return copyOf;
    }

    @Override
    public final void ensureCapacity(int i) {
        float[] fArr = this.data;
        if (fArr.length < i) {
            // Growth doubles the current length unless the request is larger; e.g. length 8 with
            // request 10 gives 16, request 20 gives 20.
            int length = fArr.length * 2;
            if (i >= length) {
                length = i;
            }
            this.data = Arrays.copyOf(fArr, length);
        }
    }

    @Override
    public final int getSize() {
        return this.size;
    }
}
