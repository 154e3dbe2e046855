package unnamed;

import com.zalbelix.haramain.api.Entry;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads the favorites to export.
 */
public final class FavoritesLoader implements Callable<List<Entry>> {
    public final ImportSource store;

    public FavoritesLoader(ImportSource store) {
        this.store = store;
    }

    @Override
    public List<Entry> call() {
        return store.getFavorites();
    }
}
