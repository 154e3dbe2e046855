/*
 * Wraps the store's favorites query in a Callable, so the database is read only when call() runs.
 */
package unnamed;

import com.zalbelix.haramain.api.Entry;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads the favorites to export.
 */
public final class FavoritesLoader implements Callable<List<Entry>> {
    public final FavoritesStore store;

    public FavoritesLoader(FavoritesStore store) {
        this.store = store;
    }

    @Override
    public List<Entry> call() {
        // Delegates to the store, which reads through its database adapter.
        return store.getFavorites();
    }
}
