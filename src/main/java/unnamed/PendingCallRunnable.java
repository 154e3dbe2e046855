package unnamed;

import android.os.Bundle;

public final class PendingCallRunnable implements Runnable {
    public final SupportFragment fragment;

    /**
     * Constructor: Saves the fragment reference; the bundle is not kept.
     */
    public PendingCallRunnable(SupportFragment fragment, Bundle data) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.runPendingCall();
    }
}
