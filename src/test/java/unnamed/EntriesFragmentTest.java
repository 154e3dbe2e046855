/*
 * Drives the main screen's entries list end to end under Robolectric. Each test starts a local
 * HaramainApiServer on a free port from a JSON data file, points the app at it through a system
 * property, and builds MainActivity. Helpers show an EntriesFragment for a feed type and query and
 * wait for it to finish refreshing. Others fetch a row's view holder, read favorite ids off the
 * main thread, and ask the fragment whether its menu would show the live-stream item. The tests
 * cover choosing a recording, favorites with swipe and undo, and search paging.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.zalbelix.haramain.HaramainApp;
import com.zalbelix.haramain.MainActivity;
import com.zalbelix.haramain.R;
import com.zalbelix.haramain.api.Entry;
import com.zalbelix.haramain.view.HaramainRowLayout;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import server.HaramainApiServer;

/** The entries list on the main screen, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EntriesFragmentTest {
  private HaramainApiServer server;
  private MainActivity activity;
  private DbAdapter db;

  @Before
  public void setUp() throws Exception {
    // The data file path is resolved against the directory the tests run from.
    server = new HaramainApiServer(Paths.get("stubs/server/haramain-data.json"));
    // start(0) lets the server pick a free port and returns it. The property is set before the
    // activity is built, and tearDown clears it.
    System.setProperty("haramain.api.url", "http://127.0.0.1:" + server.start(0) + "/");
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The activity shows its first list when the drawer's sheikh list comes, and that replaces
    // what the container holds: let it load, so that it cannot replace a list shown here.
    waitFor(() -> {
      EntriesFragment first = (EntriesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
      return first != null && !first.refreshLayout.isRefreshing();
    });
    // Taken from the app's own component, so the test reads the same database the fragments write
    // to.
    db = ((HaramainApp) activity.getApplication()).getApplicationComponent().dbAdapterProvider.get();
  }

  @After
  public void tearDown() {
    server.stop();
    System.clearProperty("haramain.api.url");
  }

  private void waitFor(BooleanSupplier done) throws InterruptedException {
    // Runs up to 200 rounds of 20 ms, about 4 s in all. Each round runs due main-looper tasks,
    // then sleeps so that work on real threads, such as the HTTP server and Room, can finish and
    // post back.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      Thread.sleep(20);
    }
    // Fails the test if the condition never became true within those rounds.
    assertTrue(done.getAsBoolean());
  }

  private EntriesFragment show(long type, String query) throws InterruptedException {
    Bundle args = new Bundle();
    // The type picks the feed. By what the tests assert, -1 is the Makkah list, 1 a sheikh's feed,
    // -3 favorites and -4 a search, which alone uses the query.
    args.putLong("ARG_ENTRIES_TYPE", type);
    args.putString("ARG_QUERY", query);
    EntriesFragment fragment = new EntriesFragment();
    fragment.setArguments(args);
    // commitNow attaches the fragment at once, so its views exist before waitFor reads
    // refreshLayout.
    activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
    waitFor(() -> !fragment.refreshLayout.isRefreshing());
    return fragment;
  }

  private EntriesAdapter.EntryHolder row(EntriesFragment fragment, int position) throws InterruptedException {
    // A holder exists only after the list has laid out that position, which takes looper time.
    waitFor(() -> fragment.entriesList.findViewHolderForAdapterPosition(position) != null);
    return (EntriesAdapter.EntryHolder) fragment.entriesList.findViewHolderForAdapterPosition(position);
  }

  // Room refuses the main thread.
  private java.util.List<Integer> favoriteIds() {
    // Subscribes on the io scheduler and blocks the test thread until the list arrives.
    return Single.fromCallable(db::getFavoriteIds).subscribeOn(Schedulers.io()).blockingGet();
  }

  private boolean liveStreamShown(EntriesFragment fragment) {
    // A PopupMenu supplies a real Menu to inflate into, and onPrepareOptionsMenu then sets the
    // live_stream item's visibility as it would for the toolbar.
    Menu menu = new PopupMenu(activity, fragment.getView()).getMenu();
    activity.getMenuInflater().inflate(R.menu.entries, menu);
    fragment.onPrepareOptionsMenu(menu);
    return menu.findItem(R.id.live_stream).isVisible();
  }

  @Test
  public void feedShowsEntriesPlaysAChoiceAndOffersTheLiveStreamOnlyOnMakkahAndMadinah() throws Exception {
    EntriesFragment makkah = show(-1, null);
    // The live stream is set apart from the list, so the test waits for it as well.
    waitFor(() -> makkah.livestream != null);
    EntriesAdapter.EntryHolder row = row(makkah, 0);
    Entry first = makkah.adapter.entries.get(0);
    // The first entry must be of type 1 and have at least two recordings, since choice 1 is
    // clicked below.
    assertEquals(1, first.getEntryType());
    assertEquals(first.getTitle(), row.title.getText().toString());
    // The row's foreground covers the row's full height, not the list's unspecified one.
    assertEquals(row.itemView.getHeight(), ((HaramainRowLayout) row.itemView).foregroundDrawable.getBounds().height());
    assertEquals("makkah-live", makkah.livestream.getVideoId());
    assertTrue(liveStreamShown(makkah));

    // Choosing the second recording sends it to the service and marks the row.
    row.choices.getChildAt(1).performClick();
    // The activity may have started other services first, so those are skipped until the intent
    // carrying the audio request. If none is found, getNextStartedService runs out and sent
    // becomes null, failing the test.
    Intent sent = shadowOf(activity).getNextStartedService();
    while (!sent.hasExtra("EXTRA_AUDIO_REQUEST")) {
      sent = shadowOf(activity).getNextStartedService();
    }
    AudioRequest request = (AudioRequest) sent.getSerializableExtra("EXTRA_AUDIO_REQUEST");
    // Index 1 matches the second choice clicked, so the request's source is that URL.
    assertEquals(first.getUrls().get(1).getUrl(), request.source);
    assertEquals(first.getId(), request.entryId);
    // The row is marked as activated only after the choice comes back through the main looper,
    // hence the wait.
    waitFor(() -> makkah.entriesList.findViewHolderForAdapterPosition(0).itemView.isActivated());

    EntriesFragment sheikh = show(1, null);
    // Handing the sheikh feed the same stream shows that visibility depends on the feed, not only
    // on having a stream.
    sheikh.livestream = makkah.livestream;
    assertFalse(liveStreamShown(sheikh));
  }

  @Test
  public void heartTogglesFavoriteAndFavoritesSwipeRemovesWithUndo() throws Exception {
    EntriesFragment makkah = show(-1, null);
    EntriesAdapter.EntryHolder heartRow = row(makkah, 0);
    int id = makkah.adapter.entries.get(0).getId();
    heartRow.heart.performClick();
    // The favorite is written in the background, so the test polls the database.
    waitFor(() -> favoriteIds().contains(id));

    EntriesFragment favorites = show(-3, null);
    // Favorites hold just the entry given a heart above.
    assertEquals(1, favorites.adapter.getItemCount());
    DeleteSwipeCallback swipe = new DeleteSwipeCallback(favorites.adapter, null, 0, 0);
    // onSwiped is called directly instead of through a touch gesture, and removes the row from the
    // adapter at once.
    swipe.onSwiped(row(favorites, 0), ItemTouchHelper.LEFT);
    assertEquals(0, favorites.adapter.getItemCount());
    // Tapping the snackbar's action undoes the removal and puts the row back.
    favorites.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
    assertEquals(1, favorites.adapter.getItemCount());

    swipe.onSwiped(row(favorites, 0), ItemTouchHelper.LEFT);
    // Idling the main looper past REMOVAL_DELAY_MS lets the delayed removal complete: the snackbar
    // is cleared, the empty state shows, and the favorite then leaves the database.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(EntriesPresenter.REMOVAL_DELAY_MS));
    assertNull(favorites.snackbar);
    assertEquals(View.VISIBLE, favorites.emptyStateView.getVisibility());
    waitFor(() -> favoriteIds().isEmpty());
  }

  @Test
  public void searchPagesBelowTheLastResultUntilAPageIsEmpty() throws Exception {
    // Scrolling near the end (here: laying out the short first page) fetches the next page.
    EntriesFragment search = show(-4, "makkah");
    // The first search page has 15 results, and nextPage holds the id of the last one, below which
    // the next page is requested.
    waitFor(() -> search.adapter.getItemCount() == 15);
    assertEquals(search.adapter.entries.get(14).getId(), (int) search.entriesPresenter.nextPage);
    // Scrolling to the last row requests the next page. When that page is empty, nextPage becomes
    // 0 and paging stops.
    search.entriesList.scrollToPosition(14);
    waitFor(() -> search.entriesPresenter.nextPage == 0);
    // The empty page added nothing, so the count stays at 15.
    assertEquals(15, search.adapter.getItemCount());
    for (int i = 1; i < 15; i++) {
      // Ids fall strictly and every title starts with the query's word, so results come newest
      // first and filtered.
      assertTrue(search.adapter.entries.get(i).getId() < search.adapter.entries.get(i - 1).getId());
      assertTrue(search.adapter.entries.get(i).getTitle().startsWith("Makkah"));
    }
  }
}
