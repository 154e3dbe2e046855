/*
 * Runs the executor's pending task if one is set, then clears the slot.
 */
package unnamed;

public final class ClearingRunnable implements Runnable {
    public final ComponentHost.PendingTaskExecutor executor;

    public ClearingRunnable(ComponentHost.PendingTaskExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final void run() {
        Runnable run;
        if ((run = executor.pendingTask) != null) {
            run.run();
            // Cleared only after the task returns; if the task throws, the slot stays set.
            executor.pendingTask = null;
        }
    }
}
