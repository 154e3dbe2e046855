package unnamed;

import com.zalbelix.haramain.api.ApiInfo;

public final class DeleteAdapter extends SqlAdapterBase {
    @Override
    public final void bind(SqliteStatement statement, Object obj) {
        ApiInfo entity = (ApiInfo) obj;
        statement.getClass();
        statement.bindLong(1, entity.getId());
    }

    public DeleteAdapter(int i) {
        super(i);
    }
}
