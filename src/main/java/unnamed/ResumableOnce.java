/*
 * Continuation wrapper that lets a result through only once. An int decision field coordinates
 * this, updated with Unsafe compare-and-swap at a field offset computed once when the class loads.
 * A result arriving while the state is 0 only records state 2. A result arriving at state 1
 * resumes the intercepted continuation.
 */
package unnamed;

import sun.misc.Unsafe;

public final class ResumableOnce<T> extends ScopedCoroutine<T> {
    public static final long DECISION_OFFSET;
    private volatile int _decision$volatile;

    @Override
    public final void resumeWith(Object obj) {
        resumeOnce(obj);
    }

    static {
        try {
            // If the field lookup fails, the error is rethrown unchecked, so class initialization
            // fails rather than leaving the offset unset.
            DECISION_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(ResumableOnce.class.getDeclaredField("_decision$volatile"));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void resumeOnce(Object obj) {
        Unsafe unsafe;
        long j;
        // Marks the decision as resumed (2) unless the caller already suspended (1).
        do {
            unsafe = UnsafeHolder.UNSAFE;
            j = DECISION_OFFSET;
            int i = unsafe.getIntVolatile(this, j);
            if (i != 0) {
                if (i != 1) {
                    // Any state other than 0 or 1, such as 2, means a result was already recorded.
                    Failures.fail("Already resumed");
                    return;
                } else {
                    DispatchHelpers.resumeCancellable(ContinuationHelpers.intercepted(continuation), ResultHelpers.recover(obj));
                    return;
                }
            }
        } while (!unsafe.compareAndSwapInt(this, j, 0, 2));
    }

    public ResumableOnce(CoroutineScopeContext context, ResumeHandle handle) {
        super(context, handle);
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
