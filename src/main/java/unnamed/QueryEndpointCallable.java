/*
 * Reads the api_info rows stored for one endpoint, highest max_id first, on a connection the
 * caller provides. readAll turns the rows of a SELECT * on api_info into ApiInfo objects and is
 * shared with QueryRangeCallable.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import com.zalbelix.haramain.api.ApiInfo;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

/**
 * The endpoint's ranges, newest first.
 */
final class QueryEndpointCallable implements Function1<SQLiteConnection, List<ApiInfo>> {
    private final String endpoint;

    QueryEndpointCallable(String endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public List<ApiInfo> invoke(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT * FROM api_info WHERE endpoint = ? ORDER BY max_id DESC");
        try {
            // The endpoint is bound as parameter 1 rather than joined into the SQL text.
            statement.bindText(1, endpoint);
            return readAll(statement);
        } finally {
            // Closing in finally releases the statement even when reading a row throws.
            statement.close();
        }
    }

    /**
     * Reads every api_info row of the statement.
     */
    static List<ApiInfo> readAll(SQLiteStatement statement) {
        // Column indexes are looked up by name once, before stepping; a statement lacking any of
        // the six columns throws here.
        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
        int endpointIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "endpoint");
        int minIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "min_id");
        int maxIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "max_id");
        int lastUpdatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_updated");
        int localIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "local_last_updated");
        List<ApiInfo> result = new ArrayList<>();
        // Each step reads one row until none remain, and no rows gives an empty list. _id, min_id
        // and max_id are narrowed to int, while the two timestamps stay long.
        while (statement.step()) {
            result.add(new ApiInfo((int) statement.getLong(idIndex), statement.getText(endpointIndex),
                    (int) statement.getLong(minIndex), (int) statement.getLong(maxIndex),
                    statement.getLong(lastUpdatedIndex), statement.getLong(localIndex)));
        }
        return result;
    }
}
