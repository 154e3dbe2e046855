/*
 * Immutable one-element set that answers membership, hashing, iteration and array copying from its
 * single field.
 */
package unnamed;

import java.util.Iterator;

/** An immutable set with exactly one element. */
public final class SingletonImmutableSet extends ImmutableSetBase {
    public final transient Object element;

    public SingletonImmutableSet(Object element) {
        this.element = element;
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final boolean contains(Object target) {
        // element must not be null, because equals and hashCode are called on it directly.
        return this.element.equals(target);
    }

    @Override
    public final Iterator iterator() {
        return new SingletonIterator(this.element);
    }

    @Override
    public final int copyIntoArray(Object[] dst) {
        // dst needs at least one slot, and the return value is the number of elements written.
        dst[0] = this.element;
        return 1;
    }

    @Override
    public final int hashCode() {
        return this.element.hashCode();
    }

    @Override
    public final String toString() {
        String elementToString = this.element.toString();
        int length = String.valueOf(elementToString).length();
        // The capacity adds 2 for the brackets, so element text "a" gives "[a]" without the
        // builder growing.
        return StringBuilders.concat(new StringBuilder(length + 2), "[", elementToString, "]");
    }
}
