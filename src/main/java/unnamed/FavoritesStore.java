package unnamed;

import com.zalbelix.haramain.api.Entry;
import com.zalbelix.haramain.db.HaramainDatabase;

import java.util.List;

/**
 * The favorites store: reads the favorites for an export and stores imported ones.
 */
public final class FavoritesStore {
    public final DbAdapter dbAdapter;

    public FavoritesStore(HaramainDatabase db) {
        dbAdapter = new DbAdapter(db);
    }

    public List<Entry> getFavorites() {
        return dbAdapter.getFavorites();
    }

    /** Saves the entries, then marks each as a favorite; returns how many were imported. */
    public int importFavorites(List<Entry> entries) {
        // Entries are saved first so that each exists before it is marked as a favorite.
        dbAdapter.saveEntries(entries);
        for (Entry entry : entries) {
            dbAdapter.setFavorite(entry.getId(), true);
        }
        // Counts every entry passed in, including ones already stored or favorited; an empty list
        // gives 0.
        return entries.size();
    }
}
