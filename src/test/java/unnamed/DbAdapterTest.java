/*
 * Exercises DbAdapter against an in-memory Room database: endpoint range bookkeeping, favorites
 * kept across re-saves, and feed filtering by sheikh, type and id range. The entry helper builds
 * an entry with a given id, type and two sheikhs, no third sheikh and no favorite flag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.core.util.Pair;
import androidx.room.Room;

import com.zalbelix.haramain.api.ApiInfo;
import com.zalbelix.haramain.api.Entry;
import com.zalbelix.haramain.db.HaramainDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbAdapterTest {
  /**
   * JUnit makes a new instance for each test, so each test starts with an empty database that
   * close then releases. Main-thread queries are allowed because the adapter is called directly on
   * the test thread.
   */
  private final HaramainDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(),
      HaramainDatabase.class).allowMainThreadQueries().build();
  private final DbAdapter adapter = new DbAdapter(db);

  @After
  public void close() {
    db.close();
  }

  private static Entry entry(int id, int type, int sheikh, int secondSheikh) {
    // The day is id % 9 + 1, always a single digit: id 9 gives 2024-01-01 and id 4 gives
    // 2024-01-05.
    return new Entry(id, "2024-01-0" + (id % 9 + 1), null, "title " + id, type, 1, null, null,
        Collections.emptyList(), Collections.emptyList(), sheikh, secondSheikh, 0, null, false);
  }

  private static List<Integer> ids(List<Entry> entries) {
    List<Integer> ids = new ArrayList<>();
    for (Entry entry : entries) {
      ids.add(entry.getId());
    }
    return ids;
  }

  @Test
  public void endpointRangesAreEmptyInstanceThenMergeWhenTheyMeet() {
    // With no saved range, the adapter returns the shared empty ApiInfo instance itself, hence
    // assertSame.
    assertSame(ApiInfo.Companion.getEmpty(), adapter.getEndpointInfo("/latest/makkah").first);

    // The first range for an endpoint comes back as given, ids 80 to 100.
    assertEquals(new Pair<>(80, 100), adapter.saveEndpointInfo(1L, "/latest/makkah", 80, 100));
    // A newer page with a gap below it is a range of its own; the next range down is reported.
    assertEquals(new Pair<>(110, 130), adapter.saveEndpointInfo(2L, "/latest/makkah", 110, 130));
    Pair<ApiInfo, Integer> info = adapter.getEndpointInfo("/latest/makkah");
    // The newest range, 110 to 130, is reported. As second comes 100, the top of the range below,
    // which marks where the gap starts.
    assertEquals(130, info.first.getMaxId());
    assertEquals(Integer.valueOf(100), info.second);

    // The page that fills the gap joins all three.
    assertEquals(new Pair<>(80, 130), adapter.saveEndpointInfo(3L, "/latest/makkah", 100, 110));
    info = adapter.getEndpointInfo("/latest/makkah");
    // Only one range, 80 to 130, is left, so there is no lower range and second is null.
    assertEquals(80, info.first.getMinId());
    assertNull(info.second);
    // Ranges are kept per endpoint, so another endpoint still has none.
    assertSame(ApiInfo.Companion.getEmpty(), adapter.getEndpointInfo("/latest/madinah").first);
  }

  @Test
  public void favoriteSurvivesServerCopyAndTogglesOff() {
    adapter.saveEntries(Arrays.asList(entry(9, 1, 3, 0), entry(8, 2, 5, 3)));
    adapter.setFavorite(9, true);
    // The server's copy of the entry carries no favorite flag.
    adapter.saveEntries(Collections.singletonList(entry(9, 1, 3, 0)));
    // Entry 9 is still a favorite, so saveEntries kept the local flag rather than taking the
    // copy's false.
    assertEquals(Collections.singletonList(9), adapter.getFavoriteIds());
    assertTrue(adapter.getFavorites().get(0).isFavorite());

    adapter.setFavorite(9, false);
    assertTrue(adapter.getFavorites().isEmpty());
  }

  @Test
  public void entriesRangeFiltersByFeedAndIds() {
    adapter.saveEntries(Arrays.asList(entry(4, 1, 3, 0), entry(5, 1, 7, 0), entry(6, 2, 7, 3),
        entry(7, 1, 3, 0)));

    // Range 5 to 7 on feed -1 gives the type-1 entries 7 and 5, highest id first. Entry 6 is
    // dropped as type 2, and entry 4 falls below the range.
    assertEquals(Arrays.asList(7, 5), ids(adapter.getEntries(-1, 5, 7)));
    // A sheikh's feed holds the entries where he is any of the three sheikhs.
    assertEquals(Arrays.asList(6, 4), ids(adapter.getEntries(3, 0, 6)));
  }
}
