package unnamed;

/**
 * Passes a position to the owner's listener when run.
 */
public final class DelayedRetryTask implements Runnable {

    public final TaskOwner owner;
    public final int position;

    public DelayedRetryTask(TaskOwner owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        // Hands the stored position to the listener of the owner's service.
        owner.service.listener.retry(position);
    }
}
