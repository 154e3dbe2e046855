/*
 * Gets a connection from the call's exchange finder, wraps it in an HTTP/2 or HTTP/1 step,
 * attaches a new Exchange to the call, and hands a copied chain to the next interceptor. The
 * call's flags are checked and then set while holding the call's own lock. For connections without
 * a frame connection, the socket and codec timeouts come from the chain's read and write timeouts.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Opens a connection to the target server and proceeds to the next interceptor.
 */
public final class ConnectInterceptor implements Interceptor {
    public static final ConnectInterceptor INSTANCE = new ConnectInterceptor();

    @Override
    public Response intercept(Chain chain) {
        Call realCall = chain.call;

        // The released flag and the four open/consumed flags are read under the same monitor that
        // is used when the flags are set below.
        synchronized (realCall) {
            if (realCall.released) {
                throw new IllegalStateException("released");
            }
            // A new exchange is allowed only when none of these flags is set; otherwise the call
            // fails before any connection is sought.
            if (realCall.requestsOpen || realCall.exchangeOpen || realCall.responseConsumed || realCall.requestBodyConsumed) {
                throw new IllegalStateException("Check failed.");
            }
            Unit unit = Unit.INSTANCE;
        }

        ExchangeFinder exchangeFinder = realCall.exchangeFinder;
        // The connection is found before any flag changes, so a failure here leaves the call's
        // state as it was.
        Connection connection = exchangeFinder.find();
        OkHttpClient client = realCall.client;

        Step step;
        int t = chain.readTimeout;

        FrameConnection frameConnection = connection.frameConnection;
        Codec codec = connection.codec;
        // A non-null frameConnection selects the HTTP/2 step, and the timeouts below are applied
        // only in the other branch.
        if (frameConnection != null) {
            step = new Http2Step(client, connection, chain, frameConnection);
        } else {
            try {
                // The read timeout is used for both the socket and the codec source, and the write
                // timeout only for the sink, all in milliseconds.
                connection.socket.setSoTimeout(t);
                Timeout sinkTimeoutHandle = codec.sink().timeout();
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;

                sinkTimeoutHandle.setTimeout(chain.writeTimeout, timeUnit);
                codec.source().timeout().setTimeout(t, timeUnit);
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }

            step = new Http1Step(client, connection, codec);
        }

        Exchange exchange = new Exchange(realCall, exchangeFinder, step);

        realCall.exchange = exchange;
        realCall.interceptorExchange = exchange;

        synchronized (realCall) {
            realCall.exchangeOpen = true;
            realCall.requestsOpen = true;
        }

        // Cancellation is checked after the flags are set, so a cancelled call throws IOException
        // while still marked open.
        if (realCall.canceled) {
            Logger.log("Canceled");

            throw sneakyThrow(new IOException("Canceled"));
        }

        Request request = chain.request;

        // The next interceptor gets a copy of the chain that carries the new exchange, along with
        // the original request.
        Chain chain2 = Chain.copy(chain, 0, exchange, null, 2097149);

        return chain2.proceed(request);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable escape unchanged; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
