/*
 * Read-only iterator over array.elements that counts index down from array.size, yet yields
 * positions upward from 0.
 */
package unnamed;

import java.util.Iterator;

public final class ReverseArrayIterator implements Iterator, ReadOnlyMarker {
    public int index;

    public final ElementArray array;

    @Override
    public boolean hasNext() {
        return this.index > 0;
    }

    @Override
    public Object next() {
        ArrayHolder array = this.array;
        // position is size minus the index before its decrement, so size 3 gives 0, 1 and 2 on
        // successive calls.
        int position = array.size - this.index--;
        return array.elements[position];
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public ReverseArrayIterator(ElementArray array) {
        this.array = array;
        this.index = array.size;
    }
}
