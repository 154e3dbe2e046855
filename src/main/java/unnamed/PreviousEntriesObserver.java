/*
 * Shows the entries that a Maybe returns and ends the refresh indicator however the Maybe
 * finishes.
 */
package unnamed;

import com.zalbelix.haramain.api.Entry;

import java.util.List;

import io.reactivex.observers.DisposableMaybeObserver;

/**
 * Shows a list again with its older entries loaded (the stored range now reaches further back).
 */
public final class PreviousEntriesObserver extends DisposableMaybeObserver<List<Entry>> {
    public final EntriesPresenter presenter;

    public PreviousEntriesObserver(EntriesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<Entry> entries) {
        EntriesFragment fragment = presenter.fragment;
        // While the presenter has no fragment, the entries are dropped, but refreshing still
        // stops.
        if (fragment != null) {
            fragment.showEntries(entries);
        }
        presenter.stopRefreshing();
    }

    @Override
    public void onError(Throwable e) {
        presenter.stopRefreshing();
    }

    @Override
    public void onComplete() {
        presenter.stopRefreshing();
    }
}
