/*
 * Combines a logger whose log methods all do nothing with a wall-clock time source, four shared
 * no-op instances and two named marker constants. Static helpers use no instance state: they
 * convert a multi-value source into URL-encoded headers, report an uncaught coroutine exception,
 * and wrap an array as a list.
 */
package unnamed;

import j$.time.Instant;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NullLogger implements LogSink, TimeSource {

    public static final NamedMarker REMOVED_TASK = new NamedMarker(0, "REMOVED_TASK");

    public static final NamedMarker CLOSED_EMPTY = new NamedMarker(0, "CLOSED_EMPTY");

    public static final NullLogger NOOP_DEBUG = new NullLogger();
    public static final NullLogger NOOP_INFO = new NullLogger();
    public static final NullLogger NOOP_WARN = new NullLogger();
    public static final NullLogger NOOP_ERROR = new NullLogger();

    /**
     * Builds a header map by URL-encoding each name and each of its values with encodeComponent; a
     * name whose getAll returns null is still added, with an empty value list.
     */
    public static final HeaderValues toHeaders(MultiValueSource source) {
        ValuesMapBuilder builder = new HeadersBuilder();
        for (String str : source.names()) {
            Iterable values = source.getAll(str);
            if (values == null) {
                values = EmptyValueList.INSTANCE;
            }
            String name = UrlEncoding.encodeComponent(0, 0, 15, str);
            ArrayList<String> arrayList = new ArrayList<>(CollectionSizes.sizeOrDefault(values, 10));
            for (String value : (Iterable<String>) values) {
                arrayList.add(UrlEncoding.encodeComponent(0, 0, 11, value));
            }
            builder.appendAll(name, arrayList);
        }
        return new HeaderValuesImpl(builder.values);
    }

    /**
     * Offers the exception to every registered handler, then hands it to the current thread's
     * uncaught-exception handler. A handler that throws is reported at once to that thread
     * handler, wrapped with the original attached as suppressed unless it rethrew the same object,
     * and the loop goes on to the next handler.
     */
    public static final void handleCoroutineException(ExecutionContext context, Throwable th) {
        for (ExceptionHandlerService handler : (List<ExceptionHandlerService>) ExceptionHandlerRegistry.handlers) {
            try {
                handler.handleException(th);
            } catch (Throwable th2) {
                Throwable handlerException;
                if (th == th2) {
                    handlerException = th;
                } else {
                    handlerException = new RuntimeException("Exception while trying to handle coroutine exception", th2);
                    ThrowableUtils.addSuppressed(handlerException, th);
                }
                Thread currentThread2 = Thread.currentThread();
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = currentThread2.getUncaughtExceptionHandler();
                try {
                    uncaughtExceptionHandler.uncaughtException(currentThread2, handlerException);
                } catch (Throwable unused) {
                }
            }
        }
        // Attaching the context as a suppressed diagnostic and the final dispatch are each
        // guarded, so a failure in either step does not escape this method.
        try {
            ThrowableUtils.addSuppressed(th, new ContextDiagnosticException(context));
        } catch (Throwable unused2) {
        }
        Thread currentThread3 = Thread.currentThread();
        Thread.UncaughtExceptionHandler threadHandler = currentThread3.getUncaughtExceptionHandler();
        try {
            threadHandler.uncaughtException(currentThread3, th);
        } catch (Throwable unused3) {
        }
    }

    public static final ArrayBackedList wrapArray(Object[] elements) {
        Objects.requireNonNull(elements);
        return new ArrayBackedList(elements);
    }

    @Override
    public void logVerbose(String str) {
    }

    @Override
    public void logDebug(String str) {
    }

    @Override
    public void logWarning(String str, Exception exc) {
    }

    @Override
    public TimePoint now() {
        // Converts the current Instant into a TimePoint from its epoch seconds and nanosecond
        // part.
        Instant now = Instant.now();
        TimePoint defaultValue = TimePoint.DEFAULT;
        return TimePoint.Companion.fromEpochSeconds(now.getEpochSecond(), now.getNano());
    }

    @Override
    public void logError(String str, Throwable th) {
    }

    @Override
    public void logInfo(String str) {
    }

    @Override
    public void logFatal(String str, Throwable th) {
    }

    @Override
    public void logTrace(String str) {
    }
}
