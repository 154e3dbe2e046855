/*
 * Completion listener for a queue item id request: it logs a warning when status.b is not zero,
 * clears the owner's pending result, and reschedules the fetch task if item ids are still waiting.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.api.Status;

public final class QueueIdsCallback implements ResultListener {
    public final MediaQueueState owner;

    public QueueIdsCallback(MediaQueueState owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(CallResult result) {
        Status status = ((MediaChannel.ChannelResult) result).getStatus();
        int statusCode = status.b;
        MediaQueueState owner = this.owner;

        if (statusCode != 0) {
            TaggedLogger logger = owner.logger;
            String message = "Error fetching queue item ids, statusCode=" + statusCode + ", statusMessage=" + status.c;
            Object[] args = new Object[0];
            Log.w(logger.tag, logger.format(message, args));
        }

        owner.pendingResult = null;
        if (!owner.pendingItemIds.isEmpty()) {
            Handler handler = owner.handler;
            FetchQueueTask fetchTask = owner.fetchTask;
            // Removing the task first keeps only one fetch queued, and that fetch runs 500 ms
            // later.
            handler.removeCallbacks(fetchTask);
            handler.postDelayed(fetchTask, 500L);
        }
    }
}
