/*
 * Lowers to maxId the max_id of every api_info row whose max_id is above it, as one statement run
 * on a given connection. For example, with maxId 500 a row at 620 becomes 500.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class ClampMaxCallable implements Function1<SQLiteConnection, Unit> {
    private final long maxId;

    ClampMaxCallable(long maxId) {
        this.maxId = maxId;
    }

    @Override
    public Unit invoke(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("UPDATE api_info SET max_id = ? WHERE max_id > ?");
        try {
            // The same value fills both placeholders, so rows already at or below maxId match
            // nothing and stay unchanged.
            statement.bindLong(1, maxId);
            statement.bindLong(2, maxId);
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
}
