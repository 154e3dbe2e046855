/*
 * Shows a list of entries whose kind comes from the ARG_ENTRIES_TYPE argument, loading them
 * through a presenter from the application component that sends results back through showEntries.
 * onAttach binds that presenter to this fragment and onDestroy unbinds it, each clearing its
 * pending subscriptions. onCreateView builds the list: a header adapter with an optional image and
 * sticky headers for some types, swipe-to-delete for favorites, and bottom padding that grows
 * while an entry is selected. onResume starts a load every time, and a scroll listener blends the
 * overlay toolbar colour while the image header is visible and prefetches more entries near the
 * end. playEntry hands the chosen entry to the audio service, selects it and scrolls it clear of
 * the audio bar.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.zalbelix.haramain.HaramainApp;
import com.zalbelix.haramain.MainActivity;
import com.zalbelix.haramain.R;
import com.zalbelix.haramain.api.ApiUtil;
import com.zalbelix.haramain.api.Entry;
import com.zalbelix.haramain.api.EntryInfo;
import com.zalbelix.haramain.api.Livestream;
import com.zalbelix.haramain.api.Sheikh;
import com.zalbelix.haramain.audio.HaramainService;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

// Displays recitation and radio entries and allows them to be played.
public class EntriesFragment extends Fragment {

    public EntriesPresenter entriesPresenter;
    public AnalyticsLogger analytics;
    public RecyclerView entriesList;
    public SwipeRefreshLayout refreshLayout;
    public View emptyStateView;
    public EntriesAdapter adapter;
    public LinearLayoutManager layoutManager;
    public BottomPaddingDecoration bottomPaddingDecoration;
    public StickyHeaderDecoration stickyHeaderDecoration;
    public int backgroundColor;
    public ColorRange colorRange;
    /**
     * Height of the image header in pixels, zero without one; the colour blend runs over
     * headerHeight minus toolbarHeight of scrolling.
     */
    public int headerHeight;
    public int toolbarHeight;
    public int screenHeight;
    /**
     * Extra offset used while an image header is shown; added to toolbarHeight for the refresh
     * indicator's end target.
     */
    public int savedOffset;
    /**
     * Set to the image height once an image header is added; zero means no image header, which
     * makes the toolbar opaque, gives the container a top margin and puts sticky headers at the
     * top.
     */
    public int headerState;
    /**
     * Padding always kept below the last item; audioBarHeight is added on top of it while an entry
     * is selected.
     */
    public int basePadding;
    public int audioBarHeight;
    public Snackbar snackbar;
    /**
     * Blocks further prefetches; set when one starts and cleared only when showEntries sees the
     * entry count change.
     */
    public boolean isLoadingMore;
    /**
     * An entry counts as selected only when this is positive and selectedEntryKey is non-null; -1
     * after clearing.
     */
    public int selectedEntryId;
    public String selectedEntryKey;
    public Livestream livestream;
    public SparseArray<Sheikh> sheikhs;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        AppComponent component = ((HaramainApp)context.getApplicationContext()).getApplicationComponent();
        analytics = component.analyticsProvider.get();

        EntriesPresenter presenter = component.entriesPresenterProvider.get();
        entriesPresenter = presenter;
        // Rebinding to this fragment clears the presenter's subscriptions, disposing requests made
        // for a previous fragment.
        if (presenter.fragment != this) {
            presenter.fragment = this;
            presenter.disposables.clear();
        }

        SparseArray<Sheikh> presenterSheikhs = presenter.sheikhs;
        if (presenterSheikhs != null) {
            sheikhs = presenterSheikhs;
            // Cached sheikhs are applied at once when the view already exists; otherwise
            // showEntries applies them later.
            if (adapter != null) { // The adapter only exists once the view has been created
                adapter.sheikhs = presenterSheikhs;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enable the options menu of this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entries, container, false);
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh);
        entriesList = (RecyclerView)refreshLayout.findViewById(R.id.list);
        emptyStateView = view.findViewById(R.id.empty_state);

        // Requires arguments to be set; a missing type reads as 0.
        final long entriesType = getArguments().getLong("ARG_ENTRIES_TYPE", 0L);

        final AppCompatActivity hostActivity = (AppCompatActivity)getActivity();
        ActionBar actionBar = hostActivity.getSupportActionBar();
        // The action bar height is taken only when none is known yet, and may still be 0 before
        // layout, hence the fallback below.
        if (actionBar != null && toolbarHeight == 0) {
            toolbarHeight = actionBar.getHeight();
        }
        Resources res = hostActivity.getResources();

        if (toolbarHeight == 0) {
            // Best initial guess until the toolbar height is known.
            toolbarHeight = res.getDimensionPixelSize(R.dimen.initial_toolbar_height_guess);
        }
        // Only types up to MAKKAH other than SEARCH get headers; the image also excludes FAVORITES
        // and landscape.
        boolean hasHeader = entriesType <= ApiUtil.MAKKAH && entriesType != ApiUtil.SEARCH;
        final boolean hasImage = hasHeader && entriesType != ApiUtil.FAVORITES &&
                res.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;

        DisplayMetrics metrics = res.getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        layoutManager = new LinearLayoutManager(hostActivity);
        entriesList.setLayoutManager(layoutManager);

        if (hasHeader) {
            adapter = new HeaderAdapter(hostActivity, entriesList);

            boolean addedHeaderImage = false;
            if (hasImage) {
                // MAKKAH gets its own picture and every other imaged type gets the madinah one.
                int resourceId = entriesType == ApiUtil.MAKKAH ? R.drawable.makkah : R.drawable.madinah;
                HeaderImage image = null;
                try {
                    // Running out of memory while decoding leaves image null, so the list shows no
                    // image header and headerState stays 0.
                    Bitmap bitmap = BitmapFactory.decodeResource(res, resourceId);
                    int height = res.getDimensionPixelSize(R.dimen.header_height);
                    image = new HeaderImage(bitmap, metrics.widthPixels, height);
                } catch (OutOfMemoryError e) {
                    // Display the list without an image header.
                }
                if (image != null) {
                    try {
                        entriesList.addItemDecoration(image, 0);
                        // Both header fields take the image height, and savedOffset starts at the
                        // toolbar height.
                        headerHeight = headerState = image.height;
                        savedOffset = toolbarHeight;
                    } catch (OutOfMemoryError e) {
                        // Keep the list usable when the header cannot be added.
                    }
                    // Set whenever an image was built, so the sticky decoration is inserted after
                    // the image at index 1.
                    addedHeaderImage = true;
                }
            }
            stickyHeaderDecoration = new StickyHeaderDecoration<>((HeaderAdapter)adapter);
            // With an image header, sticky headers stop below the overlay toolbar; otherwise they
            // stick at the very top.
            int stickyOffset = headerState > 0 ? toolbarHeight : 0;
            if (stickyHeaderDecoration.stickyOffset != stickyOffset) {
                stickyHeaderDecoration.stickyOffset = stickyOffset;
            }
            entriesList.addItemDecoration(stickyHeaderDecoration, addedHeaderImage ? 1 : 0);
        } else {
            adapter = new EntriesAdapter(hostActivity, entriesList);
            // Null here marks lists without headers; later code checks for it before using sticky
            // headers.
            stickyHeaderDecoration = null;
        }

        adapter.setHasStableIds(true);
        adapter.listener = this;

        bottomPaddingDecoration = new BottomPaddingDecoration();

        // Only favorites get swipe-to-delete, drawn with the delete icon, the deletion colour and
        // the entry padding.
        if (entriesType == ApiUtil.FAVORITES) {
            Bitmap icon = BitmapFactory.decodeResource(res, R.drawable.ic_delete_white_24px);
            DeleteSwipeCallback callback = new DeleteSwipeCallback(adapter, icon,
                    res.getColor(R.color.deletion_color), res.getDimensionPixelSize(R.dimen.entry_horizontal_padding));
            ItemTouchHelper helper = new ItemTouchHelper(callback);

            // Attach the swipe-to-delete helper to the list.
            helper.attachToRecyclerView(entriesList);
        }

        // Leave room for the audio bar while an entry is selected.
        audioBarHeight = res.getDimensionPixelSize(R.dimen.audiobar_height);
        // A selection needs both a positive entry id and a key; otherwise only the base padding
        // is kept.
        if (selectedEntryId > 0 && selectedEntryKey != null) {
            bottomPaddingDecoration.padding = audioBarHeight + basePadding;
        } else {
            bottomPaddingDecoration.padding = basePadding;
        }
        // Index -1 appends the padding decoration after any header decorations.
        entriesList.addItemDecoration(bottomPaddingDecoration, -1);

        entriesList.setAdapter(adapter);
        entriesList.addOnScrollListener(scrollListener);

        ViewCompat.setOnApplyWindowInsetsListener(refreshLayout, new ToolbarInsetsListener(this));

        // Change the color of the overlay toolbar as the header scrolls.
        backgroundColor = res.getColor(R.color.ab_background);
        int transparentColor = res.getColor(R.color.ab_background_transparent);
        ColorRange range = new ColorRange();
        range.startColor = transparentColor;
        range.endColor = backgroundColor;
        colorRange = range;
        MainActivity mainActivity = (MainActivity)hostActivity;
        // Without an image header the toolbar starts opaque and the container is pushed below it;
        // with one the toolbar starts transparent and the image runs behind it.
        mainActivity.backgroundDrawable.setColor(headerState == 0 ? backgroundColor : transparentColor);
        ((FrameLayout.LayoutParams)mainActivity.container.getLayoutParams()).topMargin = headerState == 0 ? toolbarHeight : 0;
        // The refresh spinner stops below the toolbar plus savedOffset; e.g. a 56 px toolbar with
        // an image header gives 112 px, without one savedOffset keeps its earlier value, 0 on
        // first creation.
        refreshLayout.setProgressViewEndTarget(false, toolbarHeight + savedOffset);

        if (entriesType == ApiUtil.MAKKAH) {
            refreshLayout.setColorSchemeResources(R.color.main_color, R.color.orange200);
        } else {
            refreshLayout.setColorSchemeResources(R.color.main_color, R.color.gray400);
        }

        refreshLayout.setOnRefreshListener(new EntriesRefreshListener(this));

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The spinner shows before every load, since a new request starts on each resume.
        refreshLayout.setRefreshing(true);

        final long entriesType = getArguments().getLong("ARG_ENTRIES_TYPE", 0L);

        if (entriesType == ApiUtil.SEARCH) {
            String query = getArguments().getString("ARG_QUERY", "");
            // Search loads use the stored query, empty if missing, with a null page argument, and
            // skip the latest-entries request.
            entriesPresenter.fetchSearch(query, null);
            return;
        }

        EntriesPresenter presenter = entriesPresenter;
        CompositeDisposable disposables = presenter.disposables;
        // Latest entries are delivered on the main thread; adding the observer to the presenter's
        // disposables lets onAttach or onDestroy cancel it.
        Observable<List<Entry>> call = presenter.api.requestLatest(entriesType, false).observeOn(AndroidSchedulers.mainThread());
        LatestEntriesObserver observer = new LatestEntriesObserver(presenter, entriesType);
        call.subscribe(observer);
        disposables.add(observer);
    }

    @Override
    public final void onDestroyView() {
        // Stops the refresh animation before the view is torn down.
        refreshLayout.clearAnimation();
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        EntriesPresenter presenter = entriesPresenter;
        // Unbinds only if still bound here, so a newer fragment that already took the presenter
        // keeps it and its requests.
        if (presenter.fragment == this) {
            presenter.fragment = null;
            presenter.disposables.clear();
        }
        super.onDestroy();
    }

    public final void showEntries(List<Entry> entries) {
        // Count before the update, compared afterwards to decide whether prefetching may resume.
        int entriesSize = adapter.entries.size();
        entriesList.setVisibility(View.VISIBLE);
        emptyStateView.setVisibility(View.GONE);

        long entriesType = getArguments().getLong("ARG_ENTRIES_TYPE", 0L);

        adapter.setEntries(entriesType, entries);
        if (sheikhs != null) {
            adapter.sheikhs = sheikhs;
        }
        // Selection is applied again to the new data so the playing entry stays marked.
        if (selectedEntryId > 0 && selectedEntryKey != null) {
            adapter.selectEntry(selectedEntryKey, selectedEntryId);
        }
        adapter.notifyDataSetChanged();
        if (stickyHeaderDecoration != null) {
            // Drop cached header views that were built from the old data.
            stickyHeaderDecoration.viewCache.clear();
            entriesList.invalidateItemDecorations();
        }

        // A change in size means that more entries may be loaded again.
        if (entriesSize != adapter.entries.size()) {
            // An unchanged count leaves the flag set, so scrolling starts no further prefetch.
            isLoadingMore = false;
        }
    }

    @Override // Fragment
    public final void onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.live_stream);

        long entriesType = 0L;
        if (getArguments() != null) {
            entriesType = getArguments().getLong("ARG_ENTRIES_TYPE", 0L);
        }

        // The live stream item shows only with a livestream and a MAKKAH or MADINAH list; null
        // arguments count as type 0.
        if (livestream == null || entriesType != ApiUtil.MAKKAH && entriesType != ApiUtil.MADINAH) {
            item.setVisible(false);
        } else {
            item.setVisible(true);
        }
    }

    @Override // Fragment
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch (id) {
            case R.id.live_stream: {
                // Reached only when the item is visible, which needs a non-null livestream.
                String videoId = livestream.getVideoId();
                Context context = requireContext();
                // The app-scheme intent is tried first and the web address used only if no
                // activity handles it.
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.youtube.com/watch?v=" + videoId));

                // Fall back to the browser when the YouTube app is missing
                try {
                    context.startActivity(appIntent);
                } catch (ActivityNotFoundException ex) {
                    context.startActivity(browserIntent);
                }
                return true;
            }
            default:
                // Other items are left for the activity or other fragments to handle.
                return false;
        }
    }

    @Override // Fragment
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.entries, menu);
    }

    public final void playEntry(int entryId, EntryInfo audioInfo, int downloadId, String subtitle, String source, int sheikhId,
                           int adapterPosition, int top, int bottom) {
        FragmentActivity activity = getActivity();
        // Playback needs the main activity for analytics, the service intent and transport
        // controls; elsewhere the tap is ignored.
        if (!(activity instanceof MainActivity)) {
            return;
        }
        String key = EntryKeys.getKey(audioInfo);
        // Tapping the entry that is already selected does nothing, so playback is not restarted.
        if (entryId == selectedEntryId && key.equals(selectedEntryKey)) {
            return;
        }

        // A missing type reads as -1 here, unlike 0 in the lifecycle methods.
        long entriesType = getArguments().getLong("ARG_ENTRIES_TYPE", -1L);

        if (subtitle == null) {
            subtitle = "";
        }
        AudioRequest request = new AudioRequest(entryId, sheikhId, key, subtitle, source, entriesType, downloadId);

        MainActivity mainActivity = (MainActivity)activity;
        HashMap<String, Object> params = new HashMap<>();
        // The analytics event records the sheikh, the activity's sheikhMenu and a fixed device
        // source.
        params.put("sheikhId", sheikhId);
        params.put("sheikhMenu", mainActivity.sheikhMenu);
        params.put("source", "device");
        mainActivity.analytics.logEvent("playAudio", params);

        // Without transport controls the service is asked to connect first.
        final MediaControllerCompat.TransportControls controls = mainActivity.sessionReady ?
                mainActivity.getTransportControls() : null;
        Intent intent = new Intent(mainActivity, HaramainService.class);
        // The AudioRequest travels as an extra whether or not a connect action is set.
        intent.setAction(controls == null ? HaramainService.ACTION_CONNECT : null);
        intent.putExtra(HaramainService.EXTRA_AUDIO_REQUEST, request);
        mainActivity.startService(intent);

        // Selecting first updates the bottom padding before the scroll check below.
        setSelectedEntry(key, entryId);

        // Space taken at the bottom and top: the audio bar, base padding and, without an image
        // header, the toolbar; e.g. 64 + 0 + 56 = 120, so a 1920 px screen leaves 1800.
        int paddedContentHeight = audioBarHeight + basePadding + (headerState == 0 ? toolbarHeight : 0);
        int windowVisibleHeight = screenHeight - paddedContentHeight;

        // If the played entry would end up behind the audio bar,
        // scroll forward by the part of it that does not fit.
        if (bottom > windowVisibleHeight) {
            int difference = bottom - windowVisibleHeight;
            // Continuing the example, an entry whose bottom is 1850 is 50 px too low, so its
            // position is scrolled to top minus 50.
            layoutManager.scrollToPositionWithOffset(adapterPosition, top - difference);
        }
    }

    // Marks the given entry as selected and refreshes the affected rows.
    public final void setSelectedEntry(String key, Integer id) {
        // A null id clears the selection as -1, with the key stored as given.
        selectedEntryId = id != null ? id : -1;
        selectedEntryKey = key;

        int padding = audioBarHeight + basePadding;

        // Before the view exists only the selection is recorded; onCreateView applies the padding
        // later.
        if (bottomPaddingDecoration == null || adapter == null) {
            return;
        }
        bottomPaddingDecoration.padding = id != null ? padding : basePadding;

        entriesList.invalidateItemDecorations();
        // selectEntry returns two positions in either order; e.g. 7 and 3 refresh 5 rows from 3,
        // with a payload so rows can update partially.
        int[] range = adapter.selectEntry(selectedEntryKey, selectedEntryId);

        if (range != null) {
            RecyclerView.Adapter listAdapter = adapter;
            listAdapter.notifyItemRangeChanged(Math.min(range[0], range[1]), Math.abs(range[0] - range[1]) + 1,
                    EntriesAdapter.SELECTION_PAYLOAD);
        }
    }

    // Applies a new toolbar height to the container margin and the sticky header offset.
    public final void setToolbarOffset(Context context, int offset) {
        // A non-positive offset keeps the old height but the margin and sticky offset are still
        // reapplied.
        if (offset > 0) {
            toolbarHeight = offset;
            // savedOffset follows the new height only while an image header is shown.
            savedOffset = headerState > 0 ? offset : savedOffset;
        }

        MainActivity activity = (MainActivity)context;
        ((FrameLayout.LayoutParams)activity.container.getLayoutParams()).topMargin = headerState == 0 ? toolbarHeight : 0;
        if (stickyHeaderDecoration != null) {
            // Same rule as in onCreateView: sticky headers stop below the toolbar only with an
            // image header.
            int stickyOffset = headerState != 0 ? toolbarHeight : 0;
            // Decorations are redrawn only when the offset really changes.
            if (stickyHeaderDecoration.stickyOffset != stickyOffset) {
                stickyHeaderDecoration.stickyOffset = stickyOffset;
                entriesList.invalidateItemDecorations();
            }
        }
    }

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // If our first view is showing, we may need to update the toolbar color.
            if (headerState > 0) {
                FragmentActivity activity = getActivity();
                final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (activity instanceof MainActivity && layoutManager != null) {
                    View top = recyclerView.getChildAt(0);
                    // The header is visible only while the first child is adapter position 0;
                    // otherwise the toolbar is opaque.
                    if (top != null && recyclerView.getChildAdapterPosition(top) == 0) {
                        // Blend the toolbar color by how far the header has scrolled.
                        float offset = Math.abs(layoutManager.getDecoratedTop(top));
                        // Fraction of the header scrolled under the toolbar, clamped to 0..1; e.g.
                        // header 600, toolbar 150, top at -225 gives 225 / 450 = 0.5.
                        float ratio = offset * 1.0F / (headerHeight - toolbarHeight);
                        float fraction;
                        if (ratio < 0.0F) {
                            fraction = 0.0F;
                        } else if (ratio > 1.0F) {
                            fraction = 1.0F;
                        } else {
                            fraction = ratio;
                        }
                        int start = colorRange.startColor;
                        // Each ARGB channel is split out, moved linearly from start to end by the
                        // fraction and packed back; e.g. alpha 0 to 255 at 0.5 gives 127.
                        int startAlpha = start >> 24 & 0xff;
                        int startRed = start >> 16 & 0xff;
                        int startGreen = start >> 8 & 0xff;
                        int startBlue = start & 0xff;
                        int end = colorRange.endColor;
                        int alpha = startAlpha + (int) (((end >> 24 & 0xff) - startAlpha) * fraction);
                        int red = startRed + (int) (((end >> 16 & 0xff) - startRed) * fraction);
                        int green = startGreen + (int) (((end >> 8 & 0xff) - startGreen) * fraction);
                        int blue = startBlue + (int) (fraction * ((end & 0xff) - startBlue));
                        ((MainActivity)activity).backgroundDrawable.setColor(blue | (alpha << 24 | red << 16 | green << 8));
                    } else {
                        ((MainActivity)activity).backgroundDrawable.setColor(backgroundColor);
                    }
                }
            }

            // Prefetch starts when fewer than 10 entries lie past the last visible child; e.g. 50
            // entries with position 42 last leaves 8.
            int count = adapter.entries.size();
            View last = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
            // An empty list has no last child, so it has no position either.
            int lastVisiblePosition = last == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(last);
            if (!isLoadingMore && count > 0 && lastVisiblePosition != RecyclerView.NO_POSITION && count - lastVisiblePosition < 10) {
                // The flag is set even for favorites or a search without a next page, so no new
                // attempt is made until the count changes.
                isLoadingMore = true;
                long entriesType = getArguments().getLong("ARG_ENTRIES_TYPE", -1L);
                if (entriesType != ApiUtil.FAVORITES) {
                    // Prefetch more entries
                    if (entriesType == ApiUtil.SEARCH) {
                        // Search pages load only with a current query and a positive next page.
                        if (entriesPresenter.curQuery != null && entriesPresenter.nextPage > 0) {
                            entriesPresenter.fetchSearch(entriesPresenter.curQuery, entriesPresenter.nextPage);
                            refreshLayout.setRefreshing(true);
                        }
                    } else {
                        EntriesPresenter presenter = entriesPresenter;
                        CompositeDisposable disposables = presenter.disposables;
                        // Older entries arrive on the main thread, and the observer joins the
                        // presenter's disposables so unbinding cancels it.
                        Maybe<List<Entry>> previous = presenter.api.requestPrevious(entriesType);
                        Scheduler scheduler = AndroidSchedulers.mainThread();
                        Maybe<List<Entry>> observed = previous.observeOn(scheduler);
                        PreviousEntriesObserver observer = new PreviousEntriesObserver(presenter);
                        observed.subscribe(observer);
                        disposables.add(observer);
                        refreshLayout.setRefreshing(true);
                    }
                }
            }
        }
    };
}
