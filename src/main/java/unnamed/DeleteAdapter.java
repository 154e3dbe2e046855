/*
 * Room adapter that deletes an ApiInfo row from api_info by matching its id.
 */
package unnamed;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;
import com.zalbelix.haramain.api.ApiInfo;

public final class DeleteAdapter extends EntityDeleteOrUpdateAdapter<ApiInfo> {
    @Override
    public final void bind(SQLiteStatement statement, ApiInfo entity) {
        statement.getClass();
        // Binds the id to the single placeholder in the WHERE clause.
        statement.bindLong(1, entity.getId());
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `api_info` WHERE `_id` = ?";
    }

    public DeleteAdapter() {
        super();
    }
}
