/*
 * Runs one import as a Callable: the backup source is parsed into entries, which the store saves
 * and marks as favorites, and the count is the result.
 */
package unnamed;

import java.util.concurrent.Callable;

import okio.BufferedSource;

/**
 * Parses a backup file and stores its favorites; gives the number imported.
 */
public final class ImportTask implements Callable<Integer> {
    public final FavoritesStore importSource;
    public final int id;
    public final BufferedSource source;

    public ImportTask(FavoritesStore importSource, int id, BufferedSource source) {
        this.importSource = importSource;
        this.id = id;
        this.source = source;
    }

    @Override
    public Integer call() throws Exception {
        try {
            return importSource.importFavorites(new ImportParser().parse(source));
        } finally {
            // Runs whether parsing or storing succeeds or throws, so a failed import still closes
            // the source.
            source.close();
        }
    }
}
