/*
 * Suspension state for the response-body logging routine, holding its result, label, builder and
 * logger between resumptions.
 */
package unnamed;

@DebugMetadata(c = "io.ktor.client.plugins.logging.LoggingUtilsKt", f = "LoggingUtils.kt", l = {59, 62, 62, 62}, m = "logResponseBody", v = 1)
public final class LogResponseBodyContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public StringBuilder builder;
    public ResponseLogger logger;

    public LogResponseBodyContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        this.result = p1;
        // Setting the sign bit of label marks a resume; the routine is re-entered with this
        // continuation and null for its other arguments.
        this.label |= Integer.MIN_VALUE;
        return LoggingUtils.logResponseBody(null, null, this);
    }
}
