/*
 * Room adapter that rewrites every column of the api_info row whose _id equals the entity's id.
 */
package unnamed;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;
import com.zalbelix.haramain.api.ApiInfo;

public final class UpdateAdapter extends EntityDeleteOrUpdateAdapter<ApiInfo> {
    @Override
    public final void bind(SQLiteStatement statement, ApiInfo entity) {
        statement.getClass();
        statement.bindLong(1, entity.getId());
        statement.bindText(2, entity.getEndpoint());
        statement.bindLong(3, entity.getMinId());
        statement.bindLong(4, entity.getMaxId());
        statement.bindLong(5, entity.getLastUpdated());
        statement.bindLong(6, entity.getLocalLastUpdates());
        // The id is bound twice: index 1 sets _id and index 7 selects the row in the WHERE clause.
        statement.bindLong(7, entity.getId());
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation abort this statement with an error instead of
        // skipping the row.
        return "UPDATE OR ABORT `api_info` SET `_id` = ?,`endpoint` = ?,`min_id` = ?,`max_id` = ?,`last_updated` = ?,`local_last_updated` = ? WHERE `_id` = ?";
    }

    public UpdateAdapter() {
        super();
    }
}
