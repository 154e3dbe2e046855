/*
 * Writes new last-updated and local-last-updated times into the api_info row that matches a given
 * id range and endpoint, as a function run on a SQLite connection. The five values are fixed when
 * the object is built, and they are bound in the statement's placeholder order.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class UpdateRangeCallable implements Function1<SQLiteConnection, Unit> {
    private final long lastUpdated;
    private final long localLastUpdated;
    private final long minId;
    private final long maxId;
    private final String endpoint;

    UpdateRangeCallable(long lastUpdated, long localLastUpdated, long minId, long maxId, String endpoint) {
        this.lastUpdated = lastUpdated;
        this.localLastUpdated = localLastUpdated;
        this.minId = minId;
        this.maxId = maxId;
        this.endpoint = endpoint;
    }

    @Override
    public Unit invoke(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("UPDATE api_info SET last_updated = ?, local_last_updated = ? WHERE min_id = ? AND max_id = ? AND endpoint = ?");
        try {
            statement.bindLong(1, lastUpdated);
            statement.bindLong(2, localLastUpdated);
            statement.bindLong(3, minId);
            statement.bindLong(4, maxId);
            statement.bindText(5, endpoint);
            // A single step runs the UPDATE; if no row matches the min id, max id and endpoint,
            // nothing changes and no error is raised.
            statement.step();
            return Unit.INSTANCE;
        } finally {
            // Closing in finally releases the prepared statement even when binding or stepping
            // throws.
            statement.close();
        }
    }
}
