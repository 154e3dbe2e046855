/*
 * Clickable text span whose tap calls performAction on the host's info object, passing the stored
 * action id.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int actionId;
    public final int virtualViewId;
    public final NodeInfoWrapper host;

    public AccessibilityClickableSpan(int virtualViewId, NodeInfoWrapper host, int actionId) {
        this.virtualViewId = virtualViewId;
        this.host = host;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        final Bundle bundle = new Bundle();
        // The bundle carries only this span's virtual view id, under a fixed key, as the action's
        // argument.
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.virtualViewId);
        this.host.info.performAction(this.actionId, bundle);
    }
}
