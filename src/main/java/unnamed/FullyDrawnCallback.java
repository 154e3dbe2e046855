/*
 * When called, reports to the stored activity that it is fully drawn, then returns null.
 */
package unnamed;

public final class FullyDrawnCallback implements ResultProducer {

    public final BaseComponentActivity activity;

    public FullyDrawnCallback(BaseComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        activity.reportFullyDrawn();
        return null;
    }
}
