/*
 * Error type passing a support fragment and a message to BaseError.
 */
package unnamed;

public final class ProcessError extends BaseError {
    public ProcessError(SupportFragment supportFragment, String str) {
        super(supportFragment, str);
    }
}
