package unnamed;

import com.zalbelix.haramain.api.Entry;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * Shows a page of search results: the first page replaces the list, later pages are appended.
 * The last (oldest) id of a page is the maxId of the next; an empty page ends the paging.
 */
public final class SearchEntriesObserver extends DisposableSingleObserver<List<Entry>> {
    public final EntriesPresenter presenter;
    public final boolean firstPage;

    public SearchEntriesObserver(EntriesPresenter presenter, boolean firstPage) {
        this.presenter = presenter;
        this.firstPage = firstPage;
    }

    @Override
    public void onSuccess(List<Entry> entries) {
        // 0 marks the end. For a page with ids 50, 42 and 37, nextPage becomes 37.
        presenter.nextPage = entries.isEmpty() ? 0 : entries.get(entries.size() - 1).getId();
        EntriesFragment fragment = presenter.fragment;
        if (fragment != null) {
            List<Entry> shown = entries;
            // Later pages go onto a copy of the shown list, never onto the adapter's own list.
            if (!firstPage) {
                shown = new ArrayList<>(fragment.adapter.entries);
                shown.addAll(entries);
            }
            fragment.showEntries(shown);
        }
        presenter.stopRefreshing();
        // Runs after every result, so the empty view follows the final list.
        presenter.showEmptyIfNone();
    }

    @Override
    public void onError(Throwable e) {
        // A failure leaves nextPage unchanged, so the same page can be asked for again.
        presenter.stopRefreshing();
        presenter.showEmptyIfNone();
    }
}
