package unnamed;

import com.zalbelix.haramain.db.HaramainDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Room open delegate for schema version 5; the two hashes let the opener tell whether an existing
 * file matches this schema.
 */
public final class DatabaseCallback extends OpenDelegate {
    public final HaramainDatabase_Impl database;

    public DatabaseCallback(HaramainDatabase_Impl database) {
        // The first hash must equal the identity_hash written into room_master_table in onCreate,
        // or a fresh database would fail the identity check.
        super(5, "b3c4b7cfc8ac23787ec57575d6da29d5", "fc998076af5606ef9a3910b7caa0e830");
        this.database = database;
    }

    @Override
    public final void onCreate(SqliteDatabase db) {
        // Every statement uses IF NOT EXISTS, so running onCreate against a file that already
        // holds some of these tables does not throw.
        SqlExec.execute(db, "CREATE TABLE IF NOT EXISTS `api_info` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `endpoint` TEXT NOT NULL, `min_id` INTEGER NOT NULL, `max_id` INTEGER NOT NULL, `last_updated` INTEGER NOT NULL, `local_last_updated` INTEGER NOT NULL)");
        SqlExec.execute(db, "CREATE TABLE IF NOT EXISTS `shuyookh` (`_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `arabic_name` TEXT NOT NULL, `location_id` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        SqlExec.execute(db, "CREATE TABLE IF NOT EXISTS `entries` (`_id` INTEGER NOT NULL, `entry_date` TEXT NOT NULL, `hijri_date` TEXT, `title` TEXT NOT NULL, `entry_type` INTEGER NOT NULL, `entry_subtype` INTEGER NOT NULL, `entry_type_text` TEXT, `sura_text` TEXT, `urls` TEXT NOT NULL, `videos` TEXT NOT NULL, `sheikh` INTEGER NOT NULL, `second_sheikh` INTEGER NOT NULL, `third_sheikh` INTEGER NOT NULL, `post_url` TEXT, `favorite` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        SqlExec.execute(db, "CREATE TABLE IF NOT EXISTS `livestreams` (`_id` INTEGER NOT NULL, `video_id` TEXT, `last_updated` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // room_master_table has a single row, id 42, holding the identity hash; INSERT OR REPLACE
        // keeps it to that one row on repeated creation.
        SqlExec.execute(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SqlExec.execute(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b3c4b7cfc8ac23787ec57575d6da29d5')");
    }

    /**
     * Drops only the four entity tables; room_master_table is left in place.
     */
    @Override
    public final void onDropAll(SqliteDatabase db) {
        SqlExec.execute(db, "DROP TABLE IF EXISTS `api_info`");
        SqlExec.execute(db, "DROP TABLE IF EXISTS `shuyookh`");
        SqlExec.execute(db, "DROP TABLE IF EXISTS `entries`");
        SqlExec.execute(db, "DROP TABLE IF EXISTS `livestreams`");
    }

    @Override
    public final void onOpen(SqliteDatabase db) {
    }

    /**
     * Runs before migrations, preparing the invalidation tracker's modification log on this
     * connection.
     */
    @Override
    public final void onPreMigrate(SqliteDatabase db) {
        InvalidationTracker tracker = this.database.internalTracker;
        if (tracker != null) {
            TrackerState state = tracker.trackerState;
            SqliteCursor cursor = db.query("PRAGMA query_only");
            boolean isReadOnly;
            try {
                cursor.moveToNext();
                isReadOnly = cursor.readBoolean();
            } catch (Throwable e) {
                // The cursor is closed with the pending throwable so a failure in close cannot
                // hide the original error.
                CloseUtil.close(cursor, e);
                throw e;
            }
            CloseUtil.close(cursor, null);
            // A read-only connection cannot hold the modification log table.
            if (!isReadOnly) {
                SqlExec.execute(db, "PRAGMA temp_store = MEMORY");
                SqlExec.execute(db, "PRAGMA recursive_triggers = 1");
                // Drops any log left over so the table starts empty for this connection.
                SqlExec.execute(db, "DROP TABLE IF EXISTS room_table_modification_log");
                if (state.hasTempTableSupport) {
                    SqlExec.execute(db, "CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
                } else {
                    String sql = "CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)";
                    // Without temp table support the same table is created as an ordinary table by
                    // removing the TEMP keyword.
                    SqlExec.execute(db, Strings.replace(sql, "TEMP", ""));
                }
                SyncState syncState = state.syncState;
                ReentrantLock lock = syncState.lock;
                // ready is set under the sync lock so other threads waiting on it see the log
                // table exists before they use it.
                lock.lock();
                try {
                    syncState.ready = true;
                } finally {
                    lock.unlock();
                }
            }
            // Entering and leaving the tracker lock waits for any thread currently holding it
            // before migration goes on.
            synchronized (tracker.syncLock) {
            }
        } else {
            // A missing tracker is treated as a fatal state; Guard.fail is expected to throw, and
            // the throw only satisfies the compiler.
            Guard.fail("internalTracker");
            throw null;
        }
    }

    @Override
    public final void onPostMigrate(SqliteDatabase db) {
    }

    /**
     * Removes every trigger whose name starts with room_fts_content_sync_, leaving other triggers
     * in place.
     */
    @Override
    public final void dropFtsSyncTriggers(SqliteDatabase db) {
        StringList triggerNames = Lists.create();
        SqliteCursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
            while (cursor.moveToNext()) {
                triggerNames.add(cursor.getString(0));
            }
        } catch (Throwable e) {
            CloseUtil.close(cursor, e);
            throw e;
        }
        CloseUtil.close(cursor, null);
        // The names are iterated from a copy, after the cursor is closed, so dropping triggers
        // does not run while the query is still open.
        List triggerNames2 = Lists.copy(triggerNames);
        ListIterator iterator = triggerNames2.listIterator(0);
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }
            Object next = iterator.next();
            String triggerName = (String) next;
            if (Strings.startsWith(triggerName, "room_fts_content_sync_", false)) {
                SqlExec.execute(db, "DROP TRIGGER IF EXISTS ".concat(triggerName));
            }
        }
    }

    /**
     * Compares each table on disk against the expected columns, with no foreign keys or indices,
     * and reports the first mismatch.
     */
    @Override
    public final OpenDelegate.ValidationResult validateMigration(SqliteDatabase db) {
        Map existingColumns = new LinkedHashMap<String, TableInfo.Column>();
        // Arguments are name, type, not-null, primary key position (1 marks the key column, 0
        // none), default value, and created-from.
        existingColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        existingColumns.put("endpoint", new TableInfo.Column("endpoint", "TEXT", true, 0, null, 1));
        existingColumns.put("min_id", new TableInfo.Column("min_id", "INTEGER", true, 0, null, 1));
        existingColumns.put("max_id", new TableInfo.Column("max_id", "INTEGER", true, 0, null, 1));
        existingColumns.put("last_updated", new TableInfo.Column("last_updated", "INTEGER", true, 0, null, 1));
        existingColumns.put("local_last_updated", new TableInfo.Column("local_last_updated", "INTEGER", true, 0, null, 1));
        LinkedHashSet foreignKeys = new LinkedHashSet();
        LinkedHashSet indices = new LinkedHashSet();
        TableInfo expectedApiInfo = new TableInfo("api_info", existingColumns, foreignKeys, indices);
        TableInfo.Reader reader = null;
        TableInfo foundApiInfo = reader.read(db, "api_info");
        // The failure text lists the expected layout and the layout found, for diagnosing a bad
        // migration.
        if (!expectedApiInfo.equals(foundApiInfo)) {
            return new OpenDelegate.ValidationResult("api_info(com.zalbelix.haramain.api.ApiInfo).\n Expected:\n" + expectedApiInfo + "\n Found:\n" + foundApiInfo, false);
        }
        Map existingColumns3 = new LinkedHashMap<String, TableInfo.Column>();
        existingColumns3.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        existingColumns3.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        existingColumns3.put("arabic_name", new TableInfo.Column("arabic_name", "TEXT", true, 0, null, 1));
        existingColumns3.put("location_id", new TableInfo.Column("location_id", "INTEGER", true, 0, null, 1));
        LinkedHashSet foreignKeys2 = new LinkedHashSet();
        LinkedHashSet indices2 = new LinkedHashSet();
        TableInfo expectedShuyookh = new TableInfo("shuyookh", existingColumns3, foreignKeys2, indices2);
        TableInfo foundShuyookh = reader.read(db, "shuyookh");
        if (!expectedShuyookh.equals(foundShuyookh)) {
            return new OpenDelegate.ValidationResult("shuyookh(com.zalbelix.haramain.api.Sheikh).\n Expected:\n" + expectedShuyookh + "\n Found:\n" + foundShuyookh, false);
        }
        Map existingColumns4 = new LinkedHashMap<String, TableInfo.Column>();
        existingColumns4.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        existingColumns4.put("entry_date", new TableInfo.Column("entry_date", "TEXT", true, 0, null, 1));
        existingColumns4.put("hijri_date", new TableInfo.Column("hijri_date", "TEXT", false, 0, null, 1));
        existingColumns4.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        existingColumns4.put("entry_type", new TableInfo.Column("entry_type", "INTEGER", true, 0, null, 1));
        existingColumns4.put("entry_subtype", new TableInfo.Column("entry_subtype", "INTEGER", true, 0, null, 1));
        existingColumns4.put("entry_type_text", new TableInfo.Column("entry_type_text", "TEXT", false, 0, null, 1));
        existingColumns4.put("sura_text", new TableInfo.Column("sura_text", "TEXT", false, 0, null, 1));
        existingColumns4.put("urls", new TableInfo.Column("urls", "TEXT", true, 0, null, 1));
        existingColumns4.put("videos", new TableInfo.Column("videos", "TEXT", true, 0, null, 1));
        existingColumns4.put("sheikh", new TableInfo.Column("sheikh", "INTEGER", true, 0, null, 1));
        existingColumns4.put("second_sheikh", new TableInfo.Column("second_sheikh", "INTEGER", true, 0, null, 1));
        existingColumns4.put("third_sheikh", new TableInfo.Column("third_sheikh", "INTEGER", true, 0, null, 1));
        existingColumns4.put("post_url", new TableInfo.Column("post_url", "TEXT", false, 0, null, 1));
        existingColumns4.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
        LinkedHashSet foreignKeys3 = new LinkedHashSet();
        LinkedHashSet indices3 = new LinkedHashSet();
        TableInfo expectedEntries = new TableInfo("entries", existingColumns4, foreignKeys3, indices3);
        TableInfo foundEntries = reader.read(db, "entries");
        if (!expectedEntries.equals(foundEntries)) {
            return new OpenDelegate.ValidationResult("entries(com.zalbelix.haramain.api.Entry).\n Expected:\n" + expectedEntries + "\n Found:\n" + foundEntries, false);
        }
        Map existingColumns5 = new LinkedHashMap<String, TableInfo.Column>();
        existingColumns5.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        existingColumns5.put("video_id", new TableInfo.Column("video_id", "TEXT", false, 0, null, 1));
        existingColumns5.put("last_updated", new TableInfo.Column("last_updated", "INTEGER", true, 0, null, 1));
        LinkedHashSet foreignKeys4 = new LinkedHashSet();
        LinkedHashSet indices4 = new LinkedHashSet();
        TableInfo expectedLivestreams = new TableInfo("livestreams", existingColumns5, foreignKeys4, indices4);
        TableInfo foundLivestreams = reader.read(db, "livestreams");
        if (!expectedLivestreams.equals(foundLivestreams)) {
            return new OpenDelegate.ValidationResult("livestreams(com.zalbelix.haramain.api.Livestream).\n Expected:\n" + expectedLivestreams + "\n Found:\n" + foundLivestreams, false);
        }
        // Reached only when all four tables match.
        return new OpenDelegate.ValidationResult(null, true);
    }
}
