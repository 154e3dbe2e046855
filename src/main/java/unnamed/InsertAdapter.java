package unnamed;

import com.zalbelix.haramain.api.ApiInfo;

public final class InsertAdapter extends SqlAdapterBase {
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
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `api_info` (`_id`,`endpoint`,`min_id`,`max_id`,`last_updated`,`local_last_updated`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    public InsertAdapter(int i) {
        super(i);
    }
}
