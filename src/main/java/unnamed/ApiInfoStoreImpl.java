package unnamed;

import com.zalbelix.haramain.api.ApiInfo;

import java.util.ArrayList;
import java.util.List;

public final class ApiInfoStoreImpl implements ApiInfoStore {
    public final AppDatabase database;
    public final InsertAdapter insertAdapter;
    public final DeleteAdapter deleteAdapter;
    public final UpdateAdapter updateAdapter;

    public ApiInfoStoreImpl(AppDatabase database) {
        this.database = database;
        this.insertAdapter = new InsertAdapter(7);
        this.deleteAdapter = new DeleteAdapter(6);
        this.updateAdapter = new UpdateAdapter(6);
    }

    @Override
    public final List<ApiInfo> getByEndpoint(String endpoint) {
        endpoint.getClass();
        QueryEndpointCallable callable = new QueryEndpointCallable(0, endpoint);
        return (List) RoomCoroutineRunner.performBlocking(this.database, true, false, callable);
    }

    @Override
    public final void insertAll(ArrayList list) {
        InsertAllCallable callable = new InsertAllCallable(this, list);
        RoomCoroutineRunner.performBlocking(this.database, false, true, callable);
    }

    @Override
    public final void updateByEndpoint(long minId, long maxId, long lastUpdated, long localLastUpdated, String endpoint) {
        endpoint.getClass();
        UpdateRangeCallable callable = new UpdateRangeCallable(lastUpdated, localLastUpdated, minId, maxId, endpoint);
        RoomCoroutineRunner.performBlocking(this.database, false, true, callable);
    }

    @Override
    public final void insert(ApiInfo apiInfo) {
        InsertCallable callable = new InsertCallable(this, apiInfo);
        RoomCoroutineRunner.performBlocking(this.database, false, true, callable);
    }

    @Override
    public final void delete(ApiInfo apiInfo) {
        DeleteCallable callable = new DeleteCallable(this, apiInfo);
        RoomCoroutineRunner.performBlocking(this.database, false, true, callable);
    }

    @Override
    public final List getInRange(long from, long to, String endpoint) {
        endpoint.getClass();
        QueryRangeCallable callable = new QueryRangeCallable(from, to, endpoint);
        return (List) RoomCoroutineRunner.performBlocking(this.database, true, false, callable);
    }
}
