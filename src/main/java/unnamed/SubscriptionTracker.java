/*
 * Function called with a set of table names. It passes that set to every observer registered in
 * the receiver, which must be an InvalidationTracker because apply casts it. It returns
 * Unit.INSTANCE.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class SubscriptionTracker extends AbstractTracker implements UnaryFunction {

    @Override
    public final Object apply(Object o) {
        ((Set) o).getClass();

        // Observers are copied while holding the lock and notified of the tables after it is
        // released.
        InvalidationTracker tracker = (InvalidationTracker) this.receiver;
        ReentrantLock lock = tracker.lock;
        lock.lock();
        Iterable observers;
        try {
            // The observer values are copied into a list so the loop below reads a snapshot that
            // does not change.
            observers = CollectionHelper.toList(tracker.observerMap.values());
        } finally {
            lock.unlock();
        }

        Iterator iterator = observers.iterator();
        while (iterator.hasNext()) {
            Subscriber subscriber = (Subscriber) iterator.next();
            subscriber.getClass();
            // Every subscriber receives the same Set instance.
            subscriber.notifyByTableNames((Set) o);
        }

        return Unit.INSTANCE;
    }

    /**
     * Passes the reference metadata to AbstractTracker; the receiver stored there is the one apply
     * reads.
     */
    public SubscriptionTracker(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
