/*
 * Extends PendingCall with getRetryCount, an int query that implementations provide.
 */
package unnamed;

public interface RetryablePendingCall<R> extends PendingCall<R> {
    int getRetryCount();
}
