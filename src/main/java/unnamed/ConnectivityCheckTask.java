/*
 * One Runnable with two modes, chosen by type, which each constructor fixes. Type 0 holds a
 * ConnectivityMonitor and a CompletionCallback; type 1 holds a ResultTask and a
 * FailureListenerHolder. run casts the shared target and callback fields back to those types, so
 * they must match the mode the constructor set.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Either checks the connectivity of a {@link ConnectivityMonitor} and then
 * notifies a {@link CompletionCallback}, or hands the exception of a
 * {@link ResultTask} to a {@link FailureListenerHolder}'s listener.
 */
public final class ConnectivityCheckTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object callback;

    public ConnectivityCheckTask(ConnectivityMonitor monitor, CompletionCallback callback) {
        type = 0;
        this.target = monitor;
        this.callback = callback;
    }

    private final void checkConnectivity() {
        ConnectivityMonitor monitor = (ConnectivityMonitor) this.target;
        CompletionCallback callback = (CompletionCallback) this.callback;
        boolean empty;
        // Only the emptiness check is made under monitor.lock; disabled and connectivityManager
        // are read outside it.
        synchronized (monitor.lock) {
            empty = monitor.pending.isEmpty();
        }
        if (!empty && !monitor.disabled) {
            ConnectivityManager connectivityManager = monitor.connectivityManager;
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    networkInfo.isConnected();
                }
            }
        }
        // onComplete runs in every case, whether or not a network query was made.
        callback.onComplete();
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                checkConnectivity();
                return;
            default:
                {
                    FailureListenerHolder holder = (FailureListenerHolder) this.callback;
                    // The listener is read and called while holding holder.lock, so onFailure runs
                    // inside that lock.
                    synchronized (holder.lock) {
                        FailureListener listener = holder.listener;
                        Exception e = ((ResultTask) this.target).getException();
                        Guard.checkNotNull(e);
                        listener.onFailure(e);
                        return;
                    }
                }
        }
    }

    public ConnectivityCheckTask(FailureListenerHolder holder, ResultTask task) {
        type = 1;
        this.target = task;
        this.callback = holder;
    }
}
