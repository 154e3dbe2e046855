package unnamed;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.zalbelix.haramain.R;
import com.zalbelix.haramain.api.ApiUtil;
import com.zalbelix.haramain.api.Entry;
import com.zalbelix.haramain.api.Livestream;
import com.zalbelix.haramain.api.Sheikh;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

/**
 * Loads the entries of the list shown by the bound fragment, and keeps what outlives one
 * fragment: the sheikhs, the search paging state and a favorite removal waiting for its undo
 * time to pass.
 */
public final class EntriesPresenter {
    // How long a swiped favorite can be brought back before the removal is stored.
    public static final long REMOVAL_DELAY_MS = 3500L;

    public final ApiUtil api;
    public final ShuyookhModel shuyookhModel;
    public final AnalyticsLogger analytics;
    // Subscriptions whose results go to the bound fragment; cleared when it changes.
    public final CompositeDisposable disposables = new CompositeDisposable();
    public EntriesFragment fragment;
    public SparseArray<Sheikh> sheikhs;
    public String curQuery;
    // The maxId of the next search page; 0 when there is none.
    public Integer nextPage;
    public Disposable pendingRemoval;
    public Entry pendingEntry;

    public EntriesPresenter(ApiUtil api, ShuyookhModel shuyookhModel, AnalyticsLogger analytics) {
        this.api = api;
        this.shuyookhModel = shuyookhModel;
        this.analytics = analytics;
        // Subscribed for the presenter's whole life and not added to disposables, so a change of
        // fragment keeps the sheikh updates coming.
        shuyookhModel.sheikhs.observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setSheikhs, e -> Timber.e(e, "Error loading sheikhs"));
    }

    public void setSheikhs(List<Sheikh> list) {
        // Keyed by sheikh id for the subtitle lookups.
        SparseArray<Sheikh> byId = new SparseArray<>();
        for (Sheikh sheikh : list) {
            byId.put(sheikh.getSheikhId(), sheikh);
        }
        sheikhs = byId;
        // With no fragment bound, the map waits in sheikhs for the next fragment.
        EntriesFragment fragment = this.fragment;
        if (fragment != null) {
            fragment.sheikhs = byId;
            if (fragment.adapter != null) {
                fragment.adapter.sheikhs = byId;
                // Full refresh, since any subtitle may gain names.
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    // A null maxId asks for the first page.
    public void fetchSearch(String query, Integer maxId) {
        curQuery = query;
        // A first-page request resets the paging state.
        if (maxId == null) {
            nextPage = 0;
        }
        Single<List<Entry>> call = api.search(query, maxId).observeOn(AndroidSchedulers.mainThread());
        SearchEntriesObserver observer = new SearchEntriesObserver(this, maxId == null);
        call.subscribe(observer);
        // Added so the request is dropped when the bound fragment changes.
        disposables.add(observer);
    }

    public void updateFavorite(long id, boolean favorite) {
        // Not added to disposables, so the change is stored even after the fragment goes; errors
        // are only logged.
        api.toggleFavorite(id, favorite).subscribe(() -> { }, e -> Timber.e(e, "Error updating favorite %d", id));
    }

    // A search result may not be stored yet, so it is stored before it is marked.
    public void saveFavorite(Entry entry, long entriesType) {
        if (entriesType == ApiUtil.SEARCH) {
            // andThen starts the toggle only after the insert has completed.
            api.addSearchEntry(entry).andThen(api.toggleFavorite(entry.getId(), entry.isFavorite()))
                    .subscribe(() -> { }, e -> Timber.e(e, "Error updating favorite %d", entry.getId()));
        } else {
            updateFavorite(entry.getId(), entry.isFavorite());
        }
    }

    // Shows the stored live stream of Makkah (-1, location 1) or Madinah (-2, location 2).
    public void loadLivestream(long entriesType) {
        Maybe<Livestream> call = api.getLivestream((int) -entriesType).observeOn(AndroidSchedulers.mainThread());
        disposables.add(call.subscribe(livestream -> {
            EntriesFragment fragment = this.fragment;
            // The fragment may be detached by the time the stored stream arrives.
            if (fragment != null && fragment.getActivity() != null) {
                fragment.livestream = livestream;
                fragment.getActivity().invalidateOptionsMenu();
            }
        }));
    }

    /**
     * Takes a swiped row out of the list at once and stores the removal when the undo time has
     * passed (ItemRemovalRunnable); a removal still waiting is stored first.
     */
    public void removeEntry(int position) {
        EntriesFragment fragment = this.fragment;
        if (fragment == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        // Only one removal waits at a time: the earlier one is stored now rather than lost.
        if (pendingRemoval != null) {
            pendingRemoval.dispose();
            new ItemRemovalRunnable(this, pendingEntry).run();
        }
        EntriesAdapter adapter = fragment.adapter;
        // The list is changed before the adapter is notified, as RecyclerView requires.
        Entry entry = adapter.entries.remove(position);
        adapter.notifyItemRemoved(position);

        pendingEntry = entry;
        // Fires on the main thread once the undo time has passed, unless disposed first.
        pendingRemoval = Completable.timer(REMOVAL_DELAY_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new ItemRemovalRunnable(this, entry));
        // The bar goes by itself when the time is up, even if this fragment has gone by then.
        Snackbar snackbar = Snackbar.make(fragment.entriesList, R.string.entry_removed, (int) REMOVAL_DELAY_MS);
        // Captures this entry and its position, so undo restores this row and not a later one.
        snackbar.setAction(R.string.undo, v -> undoRemoval(entry, position));
        fragment.snackbar = snackbar;
        snackbar.show();
    }

    public void undoRemoval(Entry entry, int position) {
        // Cancelling the timer keeps the removal from being stored.
        if (pendingRemoval != null) {
            pendingRemoval.dispose();
            pendingRemoval = null;
        }
        // Cleared too, so a later swipe does not store this entry.
        pendingEntry = null;
        EntriesFragment fragment = this.fragment;
        if (fragment != null) {
            fragment.snackbar = null;
            EntriesAdapter adapter = fragment.adapter;
            // Clamped because rows may have gone meanwhile: position 5 in a 3-row list inserts at
            // 3.
            int at = Math.min(position, adapter.entries.size());
            adapter.entries.add(at, entry);
            adapter.notifyItemInserted(at);
        }
    }

    // Shows the empty state when the bound fragment's list has nothing to show.
    public void showEmptyIfNone() {
        EntriesFragment fragment = this.fragment;
        // Nothing changes while entries remain or before the adapter exists.
        if (fragment != null && fragment.adapter != null && fragment.adapter.entries.isEmpty()) {
            fragment.entriesList.setVisibility(android.view.View.GONE);
            fragment.emptyStateView.setVisibility(android.view.View.VISIBLE);
        }
    }

    public void stopRefreshing() {
        EntriesFragment fragment = this.fragment;
        // The refresh layout may not exist yet.
        if (fragment != null && fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
