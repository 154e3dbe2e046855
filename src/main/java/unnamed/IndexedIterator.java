/*
 * Wraps an iterator so that each next call returns an IndexedEntry pairing the element with its
 * zero-based position, and rejects removal.
 */
package unnamed;

import java.util.Iterator;

public final class IndexedIterator<T> implements Iterator, ReadOnlyMarker {
    public final Iterator<T> iterator;

    public int index;

    public IndexedIterator(Iterator<? extends T> iterator) {
        // Throws NullPointerException on a null iterator.
        iterator.getClass();
        this.iterator = (Iterator<T>)iterator;
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        int current;
        current = this.index;
        this.index = current + 1;
        // index turns negative once it passes Integer.MAX_VALUE, and throwIndexOverflow is then
        // called before the wrapped iterator is advanced.
        if (current < 0) {
            CollectionUtils.throwIndexOverflow();
            throw null;
        }

        T value = this.iterator.next();
        return new IndexedEntry<>(current, value);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
