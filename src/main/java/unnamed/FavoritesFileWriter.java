package unnamed;

import com.zalbelix.haramain.api.Entry;

import java.io.File;
import java.util.List;

import io.reactivex.functions.Function;
import okio.BufferedSink;
import okio.Okio;

/**
 * Writes the favorites to the backup file in the format the import reads, and gives the file.
 */
public final class FavoritesFileWriter implements Function<List<Entry>, File> {
    public final FavoritesStore store;
    public final File file;

    public FavoritesFileWriter(FavoritesStore store, File file) {
        this.store = store;
        this.file = file;
    }

    @Override
    public File apply(List<Entry> favorites) throws Exception {
        // try-with-resources closes the sink, flushing the buffered JSON to the file, even when
        // writing throws.
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            new ImportParser().write(sink, favorites);
        }
        // The file is returned only after the sink is closed, so its content is complete.
        return file;
    }
}
