/*
 * Implements the entries DAO on a Room database with hand-written SQL. Writes go through one
 * insert adapter that binds an Entry's fifteen columns in order. Reads share one query helper that
 * binds long arguments, then maps each row back to an Entry. The urls and videos lists are
 * converted to and from JSON text with static Moshi adapters. Every call blocks the calling thread
 * until the database work ends.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.zalbelix.haramain.api.Entry;
import com.zalbelix.haramain.api.EntryInfo;
import com.zalbelix.haramain.db.HaramainDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The entries table; urls and videos are stored as JSON text.
 */
public final class EntryDao_Impl implements EntryDao {
    /**
     * A single Moshi instance and its adapters are shared by all instances, since they hold no
     * per-database state.
     */
    private static final Moshi MOSHI = new Moshi.Builder().build();
    private static final JsonAdapter<List<EntryInfo>> URLS_ADAPTER =
            MOSHI.adapter(Types.newParameterizedType(List.class, EntryInfo.class));
    private static final JsonAdapter<List<String>> VIDEOS_ADAPTER =
            MOSHI.adapter(Types.newParameterizedType(List.class, String.class));

    public final HaramainDatabase database;
    public final EntityInsertAdapter<Entry> insertAdapter;

    public EntryDao_Impl(HaramainDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter<Entry>() {
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE overwrites a row that has the same _id, including its favorite
                // column; DbAdapter.saveEntries re-marks stored favorites before it calls
                // insertAll.
                return "INSERT OR REPLACE INTO `entries` (`_id`,`entry_date`,`hijri_date`,`title`,`entry_type`,`entry_subtype`,`entry_type_text`,`sura_text`,`urls`,`videos`,`sheikh`,`second_sheikh`,`third_sheikh`,`post_url`,`favorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, Entry entity) {
                // The binding indexes follow the column order of the INSERT above, placeholders 1
                // to 15; changing one list without the other would shift the columns.
                statement.bindLong(1, entity.getId());
                statement.bindText(2, entity.getEntryDate());
                bindNullable(statement, 3, entity.getHijriDate());
                statement.bindText(4, entity.getTitle());
                statement.bindLong(5, entity.getEntryType());
                statement.bindLong(6, entity.getEntrySubtype());
                bindNullable(statement, 7, entity.getEntryTypeText());
                bindNullable(statement, 8, entity.getSuraText());
                // Both lists are stored as JSON text, and readAll parses them back with the same
                // adapters.
                statement.bindText(9, URLS_ADAPTER.toJson(entity.getUrls()));
                statement.bindText(10, VIDEOS_ADAPTER.toJson(entity.getVideos()));
                statement.bindLong(11, entity.getSheikh());
                statement.bindLong(12, entity.getSecondSheikh());
                statement.bindLong(13, entity.getThirdSheikh());
                bindNullable(statement, 14, entity.getPostUrl());
                // The flag is stored as 1 or 0; the favorite queries compare it with 1.
                statement.bindLong(15, entity.isFavorite() ? 1 : 0);
            }
        };
    }

    /**
     * Binds SQL NULL for a missing optional string, because bindText takes only a value.
     */
    private static void bindNullable(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }

    private static String readNullable(SQLiteStatement statement, int index) {
        return statement.isNull(index) ? null : statement.getText(index);
    }

    private static List<Entry> readAll(SQLiteStatement statement) throws IOException {
        // Column indexes are looked up by name once, before stepping, and a missing column throws.
        // This lets SELECT * work whatever the column order.
        int id = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
        int entryDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "entry_date");
        int hijriDate = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "hijri_date");
        int title = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
        int entryType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "entry_type");
        int entrySubtype = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "entry_subtype");
        int entryTypeText = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "entry_type_text");
        int suraText = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sura_text");
        int urls = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "urls");
        int videos = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "videos");
        int sheikh = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sheikh");
        int secondSheikh = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "second_sheikh");
        int thirdSheikh = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "third_sheikh");
        int postUrl = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "post_url");
        int favorite = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "favorite");
        List<Entry> result = new ArrayList<>();
        while (statement.step()) {
            // Integer columns are read as long and narrowed to int.
            result.add(new Entry((int) statement.getLong(id), statement.getText(entryDate),
                    readNullable(statement, hijriDate), statement.getText(title),
                    (int) statement.getLong(entryType), (int) statement.getLong(entrySubtype),
                    readNullable(statement, entryTypeText), readNullable(statement, suraText),
                    URLS_ADAPTER.fromJson(statement.getText(urls)),
                    VIDEOS_ADAPTER.fromJson(statement.getText(videos)),
                    (int) statement.getLong(sheikh), (int) statement.getLong(secondSheikh),
                    (int) statement.getLong(thirdSheikh), readNullable(statement, postUrl),
                    statement.getLong(favorite) != 0));
        }
        return result;
    }

    /**
     * Runs a read with each long in args bound to placeholders 1 to n in order. The flags true,
     * false mark the work as read-only with no transaction; the write methods pass false, true.
     */
    private List<Entry> query(String sql, long... args) {
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            SQLiteStatement statement = connection.prepare(sql);
            try {
                for (int i = 0; i < args.length; i++) {
                    statement.bindLong(i + 1, args[i]);
                }
                return readAll(statement);
            } catch (IOException e) {
                // The block cannot throw a checked IOException, so it is wrapped in an unchecked
                // exception.
                throw new IllegalStateException("Bad JSON in entries", e);
            } finally {
                // The statement is closed in every case, including when parsing fails.
                statement.close();
            }
        });
    }

    @Override
    public final List<Entry> getByType(int entryType, int min, int max) {
        // BETWEEN includes both ends: min 100 and max 120 return ids 120 down to 100.
        return query("SELECT * FROM entries WHERE entry_type = ? AND _id BETWEEN ? AND ? ORDER BY _id DESC",
                entryType, min, max);
    }

    @Override
    public final List<Entry> getBySheikh(long sheikhId, int min, int max) {
        // A sheikh matches in any of the three sheikh columns, so the id is bound three times,
        // then min and max.
        return query("SELECT * FROM entries WHERE (sheikh = ? OR second_sheikh = ? OR third_sheikh = ?)"
                + " AND _id BETWEEN ? AND ? ORDER BY _id DESC", sheikhId, sheikhId, sheikhId, min, max);
    }

    @Override
    public final List<Entry> getFavorites() {
        return query("SELECT * FROM entries WHERE favorite = 1 ORDER BY _id DESC");
    }

    @Override
    public final List<Integer> getFavoriteIds() {
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            // No ORDER BY, so the ids come back in no stated order; DbAdapter puts them into a
            // set.
            SQLiteStatement statement = connection.prepare("SELECT _id FROM entries WHERE favorite = 1");
            try {
                List<Integer> result = new ArrayList<>();
                while (statement.step()) {
                    // Column 0 is the only selected column, _id.
                    result.add((int) statement.getLong(0));
                }
                return result;
            } finally {
                statement.close();
            }
        });
    }

    @Override
    public final void setFavorite(long entryId, boolean favorite) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            SQLiteStatement statement = connection.prepare("UPDATE entries SET favorite = ? WHERE _id = ?");
            try {
                statement.bindLong(1, favorite ? 1 : 0);
                statement.bindLong(2, entryId);
                // An id with no row updates nothing and raises no error.
                statement.step();
                return null;
            } finally {
                statement.close();
            }
        });
    }

    @Override
    public final void insertAll(List<Entry> entries) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            // The whole list is inserted inside one transaction, so a failure part way stores none
            // of it.
            this.insertAdapter.insert(connection, entries);
            return null;
        });
    }
}
