/*
 * Connectivity wrapper that picks its backing implementation once, in the constructor, and shields
 * callers from that implementation's failures. Without a ConnectivityManager it uses
 * UnknownConnectivity. On API level 24 or higher it uses ConnectivityApi24, and below that
 * ConnectivityLegacy, which also receives the context. Each call catches any Throwable from the
 * delegate and falls back to a fixed answer.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

public final class NetworkMonitor implements Connectivity {
    public final Connectivity delegate;

    public NetworkMonitor(Context context, NetworkListener logger) {
        ConnectivityManager connectivityManager = null;

        try {
            Object service = context.getSystemService("connectivity");
            // A service of another type, or a RuntimeException from the lookup, leaves the manager
            // null.
            if (service instanceof ConnectivityManager) {
                connectivityManager = (ConnectivityManager) service;
            } else {
                connectivityManager = null;
            }
        } catch (RuntimeException e) {
        }

        ConnectivityManager cm = connectivityManager;
        Connectivity connectivity;
        if (cm == null) {
            connectivity = UnknownConnectivity.INSTANCE;
        } else if (Build.VERSION.SDK_INT >= 24) {
            connectivity = new ConnectivityApi24(connectivityManager, logger);
        } else {
            connectivity = new ConnectivityLegacy(context, connectivityManager, logger);
        }

        delegate = connectivity;
    }

    @Override
    public final void register() {
        try {
            delegate.register();
        } catch (Throwable error) {
            // registration failures are ignored
        }
    }

    @Override
    public final boolean isConnected() {
        Object result;
        try {
            // A thrown error becomes a Result.Failure so exceptionOrNull can detect it; on failure
            // the answer is true, so an error reports the device as connected.
            result = delegate.isConnected();
        } catch (Throwable error) {
            result = new Result.Failure(error);
        }
        if (Result.exceptionOrNull(result) != null) {
            result = Boolean.TRUE;
        }

        return (Boolean) result;
    }

    @Override
    public final String getNetworkType() {
        Object result;
        try {
            // Same pattern as isConnected, with "unknown" as the fallback type.
            result = delegate.getNetworkType();
        } catch (Throwable error) {
            result = new Result.Failure(error);
        }
        if (Result.exceptionOrNull(result) != null) {
            result = "unknown";
        }

        return (String) result;
    }
}
