/*
 * ChainedException subtype passing a detail message and a Throwable straight to its superclass.
 */
package unnamed;

public final class WrappedException extends ChainedException {
    public WrappedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
