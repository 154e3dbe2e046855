/*
 * Immutable coroutine context kept as a chain of nodes, each with one element and a link to the
 * rest of the context on its left. Lookup, folding, removal and equality all walk that chain from
 * the newest node leftwards, and equality treats the far-left end as a single element. Folding
 * visits elements oldest first. Adding a context folds its elements into this one through
 * ContextPlusOperation.
 */
package unnamed;

import java.io.Serializable;

/**
 * Context made of a left context and one element; chains of these form a left-linked list.
 */
public final class CombinedContext implements CoroutineContext, Serializable {
    public final CoroutineContext left;

    public final CoroutineContext.Element element;

    public CombinedContext(CoroutineContext.Element element, CoroutineContext left) {
        left.getClass();
        this.left = left;
        this.element = element;
    }

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        // Folds the left part first, then this node's element; e.g. for the chain ((A, B), C) the
        // operation sees A, then B, then C.
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        context.getClass();
        // Adding the empty context returns this unchanged; otherwise each element of the argument
        // is folded into this context.
        return context == EmptyCoroutineContext.INSTANCE ? this :
                context.fold(this, new ContextPlusOperation());
    }

    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        CombinedContext last = this;
        key.getClass();
        // Walks left in a loop rather than by recursion, asking each node's element for the key
        // and handing the search to the leftmost context once the chain of nodes ends.
        while (true) {
            E e = last.element.get(key);
            if (e != null) {
                return e;
            }
            CoroutineContext left = last.left;
            if (left instanceof CombinedContext) {
                last = (CombinedContext) left;
            } else {
                return left.get(key);
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof CombinedContext) {
            CombinedContext that = (CombinedContext) other;
            // Counting starts at 2 because the deepest node holds two elements, its own and its
            // left one; e.g. a chain of two nodes counts 3.
            int otherSize = 2;
            CombinedContext node = that;
            while (node.left instanceof CombinedContext) {
                node = (CombinedContext) node.left;
                otherSize++;
            }
            int size = 2;
            node = this;
            while (node.left instanceof CombinedContext) {
                node = (CombinedContext) node.left;
                size++;
            }
            if (otherSize != size) {
                return false;
            }
            // Same size: equal when every element of this context is found in the other one
            node = this;
            while (true) {
                CoroutineContext.Element current = node.element;
                if (!Checks.areEqual(that.get(current.getKey()), current)) {
                    return false;
                }
                CoroutineContext next = node.left;
                if (!(next instanceof CombinedContext)) {
                    CoroutineContext.Element last = (CoroutineContext.Element) next;
                    // The leftmost context is a single element and is looked up in the other
                    // context the same way.
                    return Checks.areEqual(that.get(last.getKey()), last);
                }
                node = (CombinedContext) next;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Sums the hashes down the chain, so the hash does not depend on element order, matching
        // equals.
        return this.left.hashCode() + this.element.hashCode();
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        key.getClass();
        CoroutineContext.Element own = this.element;
        CoroutineContext.Element found = own.get(key);
        CoroutineContext rest = this.left;
        if (found != null) {
            // This node's element has the key, so dropping the node leaves exactly its left part.
            return rest;
        } else {
            CoroutineContext sub = rest.minusKey(key);
            if (sub == rest) {
                // Nothing was removed on the left, so this node is reused unchanged.
                return this;
            }
            if (sub == EmptyCoroutineContext.INSTANCE) {
                // The left part became empty, so the element stands alone instead of being wrapped
                // in a node.
                return own;
            } else {
                return new CombinedContext(own, sub);
            }
        }
    }

    @Override
    public final String toString() {
        // Each element is rendered by ContextToStringFolder and the result is wrapped in brackets.
        return "[" + (String) this.fold("", new ContextToStringFolder()) + "]";
    }
}
