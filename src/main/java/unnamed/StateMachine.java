/*
 * Lock-free select state kept in one volatile field, which is read and compare-and-swapped through
 * Unsafe at a field offset computed once. The state is a marker (REGISTERING, COMPLETED or
 * CANCELLED), a PendingClause, a Waiter, or a list of queued clauses that is replaced rather than
 * changed. cancel moves any state except COMPLETED to CANCELLED, and tryAdd appends clauses while
 * registration is open.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import sun.misc.Unsafe;

public final class StateMachine<R> implements CancellationCallback, SelectionTarget, SuspendedWaiter {
    public static final long stateOffset;
    private volatile Object state$volatile;

    static {
        try {
            // A missing field makes class initialization fail, with the error rethrown unchecked.
            stateOffset = UnsafeAccess.unsafe.objectFieldOffset(StateMachine.class.getDeclaredField("state$volatile"));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final boolean trySelect(Object clause, Object result) {
        return this.tryAdd(clause) == 0;
    }

    @Override
    public final void cancel(Throwable e) {
        while (true) {
            Unsafe unsafe = UnsafeAccess.unsafe;
            long offset = StateMachine.stateOffset;
            Object oldState = unsafe.getObjectVolatile(this, offset);
            if (oldState == SelectStates.COMPLETED) {
                return;
            }
            StateToken cancelled = SelectStates.CANCELLED;
            Unsafe casUnsafe;
            do {
                casUnsafe = UnsafeAccess.unsafe;
                // The inner loop retries only while the field still holds oldState; if another
                // thread changed it, the outer loop re-reads the field and checks for COMPLETED
                // again.
                if (casUnsafe.compareAndSwapObject(this, StateMachine.stateOffset, oldState, cancelled)) {
                    return;
                }
            } while (casUnsafe.getObjectVolatile(this, offset) == oldState);
        }
    }

    @Override
    public final void invokeOnCancellation(QueueSegment<?> segment, int index) {}

    // Returns 3 when already completed, 2 when cancelled, 1 when the clause was queued, 0 on an unexpected state.
    public final int tryAdd(Object clause) {
        Object oldState;
        while (true) {
            Unsafe unsafe = UnsafeAccess.unsafe;
            long offset = StateMachine.stateOffset;
            oldState = unsafe.getObjectVolatile(this, offset);
            if (oldState instanceof PendingClause) {
                // A PendingClause state is spun on until another thread replaces it.
                continue;
            }
            if (Checks.areEqual(oldState, SelectStates.COMPLETED) || oldState instanceof StateMachine.Waiter) {
                return 3;
            }
            if (Checks.areEqual(oldState, SelectStates.CANCELLED)) {
                return 2;
            }
            if (Checks.areEqual(oldState, SelectStates.REGISTERING)) {
                // The first clause replaces REGISTERING with a one-element list.
                List newState = Lists.of(clause);
                Unsafe casUnsafe;
                do {
                    casUnsafe = UnsafeAccess.unsafe;
                    if (casUnsafe.compareAndSwapObject(this, StateMachine.stateOffset, oldState, newState)) {
                        return 1;
                    }
                } while (casUnsafe.getObjectVolatile(this, offset) == oldState);
                continue;
            }
            if (!(oldState instanceof List)) {
                break;
            }
            // A new list is built instead of appending in place, so a failed CAS leaves the shared
            // list untouched; for example, if [a] became [a, c] before the swap, the retry appends
            // b to [a, c].
            ArrayList newState = CollectionOps.plus((Collection) oldState, clause);
            Unsafe casUnsafe;
            do {
                casUnsafe = UnsafeAccess.unsafe;
                if (casUnsafe.compareAndSwapObject(this, StateMachine.stateOffset, oldState, newState)) {
                    return 1;
                }
            } while (casUnsafe.getObjectVolatile(this, offset) == oldState);
        }
        // Any other state is reported through Errors.unexpected.
        Errors.unexpected(oldState, "Unexpected state: ");
        return 0;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final class Waiter {
    }
}
