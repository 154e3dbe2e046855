/*
 * Room adapter that inserts an ApiInfo into api_info, binding its six fields in column order.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;
import com.zalbelix.haramain.api.ApiInfo;

public final class InsertAdapter extends EntityInsertAdapter<ApiInfo> {
    @Override
    public final void bind(SQLiteStatement statement, ApiInfo entity) {
        statement.getClass();
        // Bind indexes 1 to 6 must follow the column order in createQuery.
        statement.bindLong(1, entity.getId());
        statement.bindText(2, entity.getEndpoint());
        statement.bindLong(3, entity.getMinId());
        statement.bindLong(4, entity.getMaxId());
        statement.bindLong(5, entity.getLastUpdated());
        statement.bindLong(6, entity.getLocalLastUpdates());
    }

    @Override
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, and OR IGNORE skips a row that violates a constraint
        // instead of failing.
        return "INSERT OR IGNORE INTO `api_info` (`_id`,`endpoint`,`min_id`,`max_id`,`last_updated`,`local_last_updated`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    public InsertAdapter() {
        super();
    }
}
