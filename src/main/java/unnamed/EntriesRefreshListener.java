/*
 * Handles pull to refresh for the fragment it was given. It reads the feed type and query from the
 * fragment's arguments, then sends the request through the fragment's presenter.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalbelix.haramain.api.ApiUtil;
import com.zalbelix.haramain.api.Entry;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Pull to refresh: asks the API again even when the stored entries are fresh, or reloads the
 * first page of a search.
 */
public final class EntriesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final EntriesFragment fragment;

    public EntriesRefreshListener(EntriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        EntriesPresenter presenter = fragment.entriesPresenter;
        // When the argument is missing, the type falls back to 0.
        long entriesType = fragment.getArguments().getLong("ARG_ENTRIES_TYPE", 0L);
        if (entriesType == ApiUtil.SEARCH) {
            // A null maxId makes fetchSearch reset the paging and treat the results as the first
            // page.
            presenter.fetchSearch(fragment.getArguments().getString("ARG_QUERY", ""), null);
            return;
        }
        Observable<List<Entry>> call = presenter.api.requestLatest(entriesType, true).observeOn(AndroidSchedulers.mainThread());
        LatestEntriesObserver observer = new LatestEntriesObserver(presenter, entriesType);
        call.subscribe(observer);
        // The observer is added to the presenter's disposables, so it is disposed along with the
        // presenter's other subscriptions.
        presenter.disposables.add(observer);
    }
}
