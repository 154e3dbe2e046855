/*
 * Room DAO for the shuyookh table of a HaramainDatabase. getAll reads every row ordered by
 * location and id. insertAll writes a list through a prepared insert adapter that replaces rows
 * with the same _id. Both block on a connection from the database: reads run read-only outside a
 * transaction, and writes run inside one.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;
import com.zalbelix.haramain.api.Sheikh;
import com.zalbelix.haramain.db.HaramainDatabase;

import java.util.ArrayList;
import java.util.List;

public final class ShuyookhDao_Impl implements ShuyookhDao {
    public final HaramainDatabase database;
    public final EntityInsertAdapter<Sheikh> insertAdapter;

    public ShuyookhDao_Impl(HaramainDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter<Sheikh>() {
            @Override
            protected String createQuery() {
                // With OR REPLACE, a row with an existing _id is overwritten, so inserting a fresh
                // list updates rows instead of failing on the conflict.
                return "INSERT OR REPLACE INTO `shuyookh` (`_id`,`name`,`arabic_name`,`location_id`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, Sheikh entity) {
                // Bind indexes follow the column list: id, name, Arabic name, location.
                statement.bindLong(1, entity.getSheikhId());
                statement.bindText(2, entity.getSheikhName());
                statement.bindText(3, entity.getSheikhNameArabic());
                statement.bindLong(4, entity.getLocationId());
            }
        };
    }

    @Override
    public final List<Sheikh> getAll() {
        // The flags ask for a read-only connection and no transaction.
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            // Ordering by location_id and then _id keeps each location's rows together.
            SQLiteStatement statement = connection.prepare("SELECT * FROM shuyookh ORDER BY location_id, _id");
            try {
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                int arabicIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "arabic_name");
                int locationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "location_id");
                List<Sheikh> result = new ArrayList<>();
                while (statement.step()) {
                    // Both integer columns are narrowed from long to int.
                    result.add(new Sheikh((int) statement.getLong(idIndex), statement.getText(nameIndex),
                            statement.getText(arabicIndex), (int) statement.getLong(locationIndex)));
                }
                return result;
            } finally {
                statement.close();
            }
        });
    }

    @Override
    public final void insertAll(List<Sheikh> shuyookh) {
        // The flags ask for a writable connection inside a transaction, so the whole list is
        // written or none of it is.
        DBUtil.performBlocking(this.database, false, true, connection -> {
            this.insertAdapter.insert(connection, shuyookh);
            return null;
        });
    }
}
