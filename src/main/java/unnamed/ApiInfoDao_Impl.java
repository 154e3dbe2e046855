/*
 * Implements ApiInfoDao over the Room database by packing each call's arguments into a callable
 * and running it with DBUtil.performBlocking, which blocks the calling thread until the work is
 * done. Queries run as read-only without a transaction, and each write runs in its own
 * transaction. The InsertAll, Insert and Delete callables are handed this, through which the
 * adapters built in the constructor can be reached.
 */
package unnamed;

import androidx.room.util.DBUtil;
import com.zalbelix.haramain.api.ApiInfo;
import com.zalbelix.haramain.db.HaramainDatabase;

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
        // getClass on a null endpoint throws NullPointerException before any database work.
        endpoint.getClass();
        QueryEndpointCallable callable = new QueryEndpointCallable(endpoint);
        // The flags true and false mean read-only with no transaction; the raw result is cast to
        // the list.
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
        // The callable takes the timestamps first and the id range after, unlike this method's
        // parameter order; keep that mapping when changing either one.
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
        // Runs as a write in a transaction, like the other non-query calls.
        ClampMaxCallable callable = new ClampMaxCallable(maxId);
        DBUtil.performBlocking(this.database, false, true, callable);
    }
}
