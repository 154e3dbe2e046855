package unnamed;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import com.zalbelix.haramain.api.ApiInfo;
import com.zalbelix.haramain.db.HaramainDatabase;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class ApiInfoDao_Impl implements ApiInfoDao {
    public final HaramainDatabase database;
    public final InsertAdapter insertAdapter;
    public final DeleteAdapter deleteAdapter;
    public final UpdateAdapter updateAdapter;

    public ApiInfoDao_Impl(HaramainDatabase database) {
        this.database = database;
        this.insertAdapter = new InsertAdapter();
        this.deleteAdapter = new DeleteAdapter();
        this.updateAdapter = new UpdateAdapter();
    }

    @Override
    public final List<ApiInfo> getByEndpoint(String endpoint) {
        endpoint.getClass();
        QueryEndpointCallable callable = new QueryEndpointCallable(endpoint);
        return (List) DBUtil.performBlocking(this.database, true, false, callable);
    }

    @Override
    public final void insertAll(ArrayList list) {
        InsertAllCallable callable = new InsertAllCallable(this, list);
        DBUtil.performBlocking(this.database, false, true, callable);
    }

    @Override
    public final void updateByEndpoint(long minId, long maxId, long lastUpdated, long localLastUpdated, String endpoint) {
        endpoint.getClass();
        UpdateRangeCallable callable = new UpdateRangeCallable(lastUpdated, localLastUpdated, minId, maxId, endpoint);
        DBUtil.performBlocking(this.database, false, true, callable);
    }

    @Override
    public final void insert(ApiInfo apiInfo) {
        InsertCallable callable = new InsertCallable(this, apiInfo);
        DBUtil.performBlocking(this.database, false, true, callable);
    }

    @Override
    public final void delete(ApiInfo apiInfo) {
        DeleteCallable callable = new DeleteCallable(this, apiInfo);
        DBUtil.performBlocking(this.database, false, true, callable);
    }

    @Override
    public final List getInRange(long from, long to, String endpoint) {
        endpoint.getClass();
        QueryRangeCallable callable = new QueryRangeCallable(from, to, endpoint);
        return (List) DBUtil.performBlocking(this.database, true, false, callable);
    }

    @Override
    public final void clampMaxId(long maxId) {
        ClampMaxCallable callable = new ClampMaxCallable(maxId);
        DBUtil.performBlocking(this.database, false, true, callable);
    }

    /**
     * Reads every api_info row of the statement.
     */
    static List<ApiInfo> readAll(SQLiteStatement statement) {
        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
        int endpointIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "endpoint");
        int minIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "min_id");
        int maxIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "max_id");
        int lastUpdatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_updated");
        int localIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "local_last_updated");
        List<ApiInfo> result = new ArrayList<>();
        while (statement.step()) {
            result.add(new ApiInfo((int) statement.getLong(idIndex), statement.getText(endpointIndex),
                    (int) statement.getLong(minIndex), (int) statement.getLong(maxIndex),
                    statement.getLong(lastUpdatedIndex), statement.getLong(localIndex)));
        }
        return result;
    }

    /**
     * The endpoint's ranges, newest first.
     */
    static final class QueryEndpointCallable implements Function1<SQLiteConnection, List<ApiInfo>> {
        private final String endpoint;

        QueryEndpointCallable(String endpoint) {
            this.endpoint = endpoint;
        }

        @Override
        public List<ApiInfo> invoke(SQLiteConnection connection) {
            SQLiteStatement statement = connection.prepare("SELECT * FROM api_info WHERE endpoint = ? ORDER BY max_id DESC");
            try {
                statement.bindText(1, endpoint);
                return readAll(statement);
            } finally {
                statement.close();
            }
        }
    }

    /**
     * The endpoint's ranges that overlap or meet [from, to].
     */
    static final class QueryRangeCallable implements Function1<SQLiteConnection, List<ApiInfo>> {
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
            SQLiteStatement statement = connection.prepare("SELECT * FROM api_info WHERE max_id >= ? AND min_id <= ? AND endpoint = ?");
            try {
                statement.bindLong(1, from);
                statement.bindLong(2, to);
                statement.bindText(3, endpoint);
                return readAll(statement);
            } finally {
                statement.close();
            }
        }
    }

    static final class UpdateRangeCallable implements Function1<SQLiteConnection, Unit> {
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
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        }
    }

    static final class ClampMaxCallable implements Function1<SQLiteConnection, Unit> {
        private final long maxId;

        ClampMaxCallable(long maxId) {
            this.maxId = maxId;
        }

        @Override
        public Unit invoke(SQLiteConnection connection) {
            SQLiteStatement statement = connection.prepare("UPDATE api_info SET max_id = ? WHERE max_id > ?");
            try {
                statement.bindLong(1, maxId);
                statement.bindLong(2, maxId);
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        }
    }

    static final class InsertAllCallable implements Function1<SQLiteConnection, Unit> {
        private final ApiInfoDao_Impl dao;
        private final ArrayList list;

        InsertAllCallable(ApiInfoDao_Impl dao, ArrayList list) {
            this.dao = dao;
            this.list = list;
        }

        @Override
        public Unit invoke(SQLiteConnection connection) {
            dao.insertAdapter.insert(connection, (Iterable<ApiInfo>) list);
            return Unit.INSTANCE;
        }
    }

    static final class InsertCallable implements Function1<SQLiteConnection, Unit> {
        private final ApiInfoDao_Impl dao;
        private final ApiInfo apiInfo;

        InsertCallable(ApiInfoDao_Impl dao, ApiInfo apiInfo) {
            this.dao = dao;
            this.apiInfo = apiInfo;
        }

        @Override
        public Unit invoke(SQLiteConnection connection) {
            dao.insertAdapter.insert(connection, apiInfo);
            return Unit.INSTANCE;
        }
    }

    static final class DeleteCallable implements Function1<SQLiteConnection, Unit> {
        private final ApiInfoDao_Impl dao;
        private final ApiInfo apiInfo;

        DeleteCallable(ApiInfoDao_Impl dao, ApiInfo apiInfo) {
            this.dao = dao;
            this.apiInfo = apiInfo;
        }

        @Override
        public Unit invoke(SQLiteConnection connection) {
            dao.deleteAdapter.handle(connection, apiInfo);
            return Unit.INSTANCE;
        }
    }
}
