package unnamed;

import com.zalbelix.haramain.api.ApiUtil;
import com.zalbelix.haramain.api.Entry;

import java.util.List;

import io.reactivex.observers.DisposableObserver;

/**
 * Shows the latest entries of a list as they come: stored ones first, then the server's. Once
 * done, a list with nothing shows its empty state, and Makkah and Madinah look up their live
 * stream.
 */
public final class LatestEntriesObserver extends DisposableObserver<List<Entry>> {
    public final EntriesPresenter presenter;
    public final long entriesType;

    public LatestEntriesObserver(EntriesPresenter presenter, long entriesType) {
        this.presenter = presenter;
        this.entriesType = entriesType;
    }

    @Override
    public void onNext(List<Entry> entries) {
        EntriesFragment fragment = presenter.fragment;
        // Lists that arrive while no fragment is attached are dropped, not replayed later.
        if (fragment != null) {
            fragment.showEntries(entries);
        }
    }

    @Override
    public void onError(Throwable e) {
        // An error ends loading the same way completion does, but skips the live-stream lookup.
        presenter.stopRefreshing();
        presenter.showEmptyIfNone();
    }

    @Override
    public void onComplete() {
        presenter.stopRefreshing();
        presenter.showEmptyIfNone();
        // The live-stream lookup happens only for these two types, and only after the last list.
        if (entriesType == ApiUtil.MAKKAH || entriesType == ApiUtil.MADINAH) {
            presenter.loadLivestream(entriesType);
        }
    }
}
