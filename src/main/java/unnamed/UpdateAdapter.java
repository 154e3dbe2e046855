package unnamed;

import com.zalbelix.haramain.api.ApiInfo;

public final class UpdateAdapter extends SqlAdapterBase {
    @Override
    public final void bind(SqliteStatement statement, Object obj) {
        ApiInfo entity = (ApiInfo) obj;
        statement.getClass();
        statement.bindLong(1, entity.getId());
        statement.bindString(entity.getEndpoint(), 2);
        statement.bindLong(3, entity.getMinId());
        statement.bindLong(4, entity.getMaxId());
        statement.bindLong(5, entity.getLastUpdated());
        statement.bindLong(6, entity.getLocalLastUpdates());
        statement.bindLong(7, entity.getId());
    }

    public UpdateAdapter(int i) {
        super(i);
    }
}
