/*
 * Action that dismisses any open snackbar on the presenter's fragment and shows the empty-state
 * view if the adapter now has no entries. It then clears the presenter's pending removal and calls
 * updateFavorite with false for the entry's id.
 */
package unnamed;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.zalbelix.haramain.api.Entry;

import io.reactivex.functions.Action;

public final class ItemRemovalRunnable implements Action {
    public final EntriesPresenter host;
    public final Entry entry;

    public ItemRemovalRunnable(EntriesPresenter host, Entry entry) {
        this.host = host;
        this.entry = entry;
    }

    @Override
    public final void run() {
        EntriesPresenter host = this.host;
        EntriesFragment view = host.fragment;
        // With no fragment the view steps are skipped, but the presenter state below is still
        // updated.
        if (view != null) {
            BaseTransientBottomBar snackbar = view.snackbar;
            if (snackbar != null) {
                snackbar.dismiss();
                // The field is cleared after dismissal so that a later run does not dismiss the
                // same snackbar again.
                view.snackbar = null;
            }

            // An empty list swaps in the empty-state view.
            if (view.adapter.entries.size() == 0) {
                view.entriesList.setVisibility(View.GONE);
                view.emptyStateView.setVisibility(View.VISIBLE);
            }
        }

        host.pendingRemoval = null;
        host.updateFavorite(this.entry.getId(), false);
    }
}
