/*
 * Finds an endpoint's stored ranges that touch [from, to]. It reuses QueryEndpointCallable's row
 * reader and closes the statement in every case.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import com.zalbelix.haramain.api.ApiInfo;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * The endpoint's ranges that overlap or meet [from, to].
 */
final class QueryRangeCallable implements Function1<SQLiteConnection, List<ApiInfo>> {
    private final long from;
    private final long to;
    private final String endpoint;

    QueryRangeCallable(long from, long to, String endpoint) {
        this.from = from;
        this.to = to;
        this.endpoint = endpoint;
    }

    @Override
    public List<ApiInfo> invoke(SQLiteConnection connection) {
        // A row matches when max_id >= from and min_id <= to. Example with from 10 and to 20: [5,
        // 10] and [15, 40] match, while [0, 9] and [21, 30] do not. There is no ORDER BY, so row
        // order is not fixed.
        SQLiteStatement statement = connection.prepare("SELECT * FROM api_info WHERE max_id >= ? AND min_id <= ? AND endpoint = ?");
        try {
            statement.bindLong(1, from);
            statement.bindLong(2, to);
            statement.bindText(3, endpoint);
            return QueryEndpointCallable.readAll(statement);
        } finally {
            statement.close();
        }
    }
}
