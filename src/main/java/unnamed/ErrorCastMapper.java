/*
 * Maps a context element to itself when it is an ExceptionHandlerElement, and to null otherwise.
 */
package unnamed;

public final class ErrorCastMapper implements Function1 {

    @Override
    public final Object invoke(Object p1) {
        CoroutineContext.Element element = (CoroutineContext.Element) p1;
        return element instanceof ExceptionHandlerElement ? (ExceptionHandlerElement) element : null;
    }
}
