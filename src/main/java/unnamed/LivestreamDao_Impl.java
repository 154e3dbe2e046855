/*
 * Implements the livestream DAO in the Room style: writes go through an insert adapter whose
 * statement replaces any row with the same _id, and the lookup runs a read-only query. Both
 * methods block the calling thread until the database work ends.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;
import com.zalbelix.haramain.api.Livestream;
import com.zalbelix.haramain.db.HaramainDatabase;

import java.util.List;

public final class LivestreamDao_Impl implements LivestreamDao {
    public final HaramainDatabase database;
    public final EntityInsertAdapter<Livestream> insertAdapter;

    public LivestreamDao_Impl(HaramainDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter<Livestream>() {
            @Override
            protected String createQuery() {
                // OR REPLACE makes inserting an upsert keyed on location: storing location 1 twice
                // keeps only the later video id and update time.
                return "INSERT OR REPLACE INTO `livestreams` (`_id`,`video_id`,`last_updated`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, Livestream entity) {
                statement.bindLong(1, entity.getLocationId());
                // A null video id is stored as SQL NULL; getByLocation maps it back to null.
                if (entity.getVideoId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getVideoId());
                }
                statement.bindLong(3, entity.getLastUpdated());
            }
        };
    }

    /**
     * The location's live stream, or null when none is stored.
     */
    @Override
    public final Livestream getByLocation(int location) {
        // The flags ask for a read-only connection without a transaction.
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT * FROM livestreams WHERE _id = ?");
            try {
                statement.bindLong(1, location);
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                int videoIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "video_id");
                int lastUpdatedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_updated");
                // No row for the location returns null before any column is read.
                if (!statement.step()) {
                    return null;
                }
                // The id is read as a long and narrowed to int, the type of the location it was
                // looked up by.
                return new Livestream((int) statement.getLong(idIndex),
                        statement.isNull(videoIndex) ? null : statement.getText(videoIndex),
                        statement.getLong(lastUpdatedIndex));
            } finally {
                // Closing in finally releases the statement on every path, including the early
                // null return and any exception.
                statement.close();
            }
        });
    }

    @Override
    public final void insertAll(List<Livestream> livestreams) {
        // A writable connection inside a transaction, so if an insert throws the transaction is
        // rolled back and the exception leaves this method.
        DBUtil.performBlocking(this.database, false, true, connection -> {
            this.insertAdapter.insert(connection, livestreams);
            return null;
        });
    }
}
