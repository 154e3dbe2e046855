package unnamed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.zalbelix.haramain.api.Entry;

import java.io.IOException;
import java.util.List;

import okio.BufferedSink;
import okio.BufferedSource;

/**
 * The backup file's format: a JSON array of the favorite entries, each in the API's Entry form, so
 * an import can store entries the database does not have yet.
 */
public final class ImportParser {
    /**
     * Reading and writing use the same adapter, so a backup written here parses back with parse.
     */
    public final JsonAdapter<List<Entry>> adapter =
            new Moshi.Builder().build().adapter(Types.newParameterizedType(List.class, Entry.class));

    public List<Entry> parse(BufferedSource source) throws IOException {
        // An empty or malformed file makes this throw instead of returning a list.
        return adapter.fromJson(source);
    }

    public void write(BufferedSink sink, List<Entry> entries) throws IOException {
        adapter.toJson(sink, entries);
    }
}
