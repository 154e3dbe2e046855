package unnamed;

import androidx.core.util.Pair;

import com.zalbelix.haramain.api.ApiInfo;
import com.zalbelix.haramain.api.ApiUtil;
import com.zalbelix.haramain.api.Entry;
import com.zalbelix.haramain.api.Livestream;
import com.zalbelix.haramain.api.Sheikh;
import com.zalbelix.haramain.db.HaramainDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The database facade that ApiUtil and the playback code read and write through.
 *
 * An endpoint's api_info rows are the id ranges loaded from it, one row per contiguous range:
 * min_id is the server's next_entry_id below the range (the next page starts there), max_id the
 * newest id in it. A range that meets or overlaps another is merged with it.
 */
public class DbAdapter {
  private final HaramainDatabase db;

  public DbAdapter(HaramainDatabase db) {
    this.db = db;
  }

  public List<Sheikh> getShuyookh() {
    return db.getShuyookhDao().getAll();
  }

  public void saveShuyookh(List<Sheikh> shuyookh) {
    db.getShuyookhDao().insertAll(shuyookh);
  }

  /**
   * The feed's entries with ids from min to max (both included), newest first. The feed is
   * Makkah (-1) or Madinah (-2) by entry type, else the entries of that sheikh.
   */
  public List<Entry> getEntries(long sheikhId, int min, int max) {
    EntryDao dao = db.getEntryDao();
    if (sheikhId == ApiUtil.MAKKAH) {
      return dao.getByType(Entry.Types.INSTANCE.getMAKKI(), min, max);
    } else if (sheikhId == ApiUtil.MADINAH) {
      return dao.getByType(Entry.Types.INSTANCE.getMADANI(), min, max);
    }
    return dao.getBySheikh(sheikhId, min, max);
  }

  public List<Entry> getFavorites() {
    return db.getEntryDao().getFavorites();
  }

  public List<Integer> getFavoriteIds() {
    return db.getEntryDao().getFavoriteIds();
  }

  public void setFavorite(long entryId, boolean favorite) {
    db.getEntryDao().setFavorite(entryId, favorite);
  }

  /**
   * Entries from the server carry no favorite flag, so a stored favorite stays one.
   */
  public void saveEntries(List<Entry> entries) {
    // Read once before the loop so each entry costs a set lookup, not a query. insertAll replaces
    // whole rows, so without this a downloaded favorite would lose its flag.
    Set<Integer> favorites = new HashSet<>(getFavoriteIds());
    List<Entry> toSave = new ArrayList<>(entries.size());
    for (Entry entry : entries) {
      // Only entries that arrive unmarked and are stored as favorites are toggled; entries already
      // marked pass through.
      toSave.add(!entry.isFavorite() && favorites.contains(entry.getId())
          ? entry.withToggledFavorite() : entry);
    }
    db.getEntryDao().insertAll(toSave);
  }

  public void saveLivestreams(List<Livestream> livestreams) {
    db.getLivestreamDao().insertAll(livestreams);
  }

  /**
   * The stored live stream of a location, or null when none is stored.
   */
  public Livestream getLivestream(int location) {
    return db.getLivestreamDao().getByLocation(location);
  }

  /**
   * The server's newest entry id: no stored range may reach past it, so the next request for
   * newer entries starts from there.
   */
  public void updateMaxEntryId(long maxEntryId) {
    db.getApiInfoDao().clampMaxId(maxEntryId);
  }

  /**
   * The endpoint's newest range and the max_id of the range below it (null if there is none).
   * With nothing stored, the ApiInfo is the ApiInfo.empty instance itself.
   */
  public Pair<ApiInfo, Integer> getEndpointInfo(String endpoint) {
    List<ApiInfo> ranges = db.getApiInfoDao().getByEndpoint(endpoint);
    if (ranges.isEmpty()) {
      return new Pair<>(ApiInfo.Companion.getEmpty(), null);
    }
    // Relies on getByEndpoint returning the newest range first: index 0 is the newest range and
    // index 1 the one just below it.
    Integer below = ranges.size() > 1 ? ranges.get(1).getMaxId() : null;
    return new Pair<>(ranges.get(0), below);
  }

  /**
   * Stores the range [nextEntryId, maxId] for the endpoint, merged with the stored ranges it
   * meets, and returns the merged range's (min, max).
   */
  public Pair<Integer, Integer> saveEndpointInfo(long lastUpdated, String endpoint, int nextEntryId, int maxId) {
    // An array so the transaction lambda can widen the bounds, since it can capture only
    // effectively final locals.
    int[] range = {nextEntryId, maxId};
    // Read, delete and insert happen in one transaction, so no reader sees the range missing or
    // two overlapping rows.
    db.runInTransaction(() -> {
      ApiInfoDao dao = db.getApiInfoDao();
      // Example: with [10, 20] and [25, 40] stored and [18, 30] saved, both rows are met and
      // deleted, and one [10, 40] row is inserted.
      List<ApiInfo> met = dao.getInRange(nextEntryId, maxId, endpoint);
      for (ApiInfo info : met) {
        range[0] = Math.min(range[0], info.getMinId());
        range[1] = Math.max(range[1], info.getMaxId());
        dao.delete(info);
      }
      dao.insert(new ApiInfo(0, endpoint, range[0], range[1], lastUpdated, System.currentTimeMillis()));
    });
    // runInTransaction has returned by now, so the merged bounds are final.
    return new Pair<>(range[0], range[1]);
  }

  /**
   * Marks the endpoint's range (min, max) as checked with the server at lastUpdated, now.
   */
  public void updateEndpointInfo(String endpoint, int min, Integer max, long lastUpdated) {
    // max is passed through as given, null included.
    db.getApiInfoDao().updateByEndpoint(min, max, lastUpdated, System.currentTimeMillis(), endpoint);
  }
}
