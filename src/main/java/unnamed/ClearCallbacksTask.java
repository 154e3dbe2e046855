/*
 * Completes each pending callback in the registry with null results, then empties the registry's
 * pending array.
 */
package unnamed;

import android.util.SparseArray;

/**
 * Completes every pending callback with empty results and then clears them.
 */
public final class ClearCallbacksTask implements Runnable {

    public ClearCallbacksTask(CallbackManager.Registry callbacks) {
        this.callbacks = callbacks;
    }
    public final CallbackManager.Registry callbacks;

    @Override
    public final void run() {
        SparseArray<ResultListeners.Callback> callbackRecords;
        CallbackManager.Registry callbacks = this.callbacks;
        callbackRecords = callbacks.pendingCallbacks;
        // The count is read once, and every callback present at the start is notified before clear
        // runs.
        int len = callbackRecords.size();
        for (int i = 0; i < len; i++) {
            ResultListeners.Callback record = callbackRecords.valueAt(i);
            record.onResult(null, null);
        }

        callbackRecords = this.callbacks.pendingCallbacks;
        callbackRecords.clear();
    }

}
