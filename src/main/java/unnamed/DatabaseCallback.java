/*
 * Describes to Room the on-disk schema for database version 5: how to create and drop its four
 * tables, what to do before migrating and on each open, and how to check an existing file against
 * the expected layout. createAllTables writes an identity hash into room_master_table, and that
 * hash must equal the one passed to the superclass constructor. onValidateSchema builds an
 * expected TableInfo for each table, reads the actual layout from the connection and fails on the
 * first mismatch. onOpen hands each connection to the owning database object so its invalidation
 * tracking is set up.
 */
package unnamed;

import com.zalbelix.haramain.db.HaramainDatabase_Impl;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public final class DatabaseCallback extends RoomOpenDelegate {
    /**
     * The generated database that owns this delegate; it is used only in onOpen.
     */
    public final HaramainDatabase_Impl database;

    public DatabaseCallback(HaramainDatabase_Impl database) {
        // 5 is the schema version. The first hash is the identity hash that createAllTables
        // stores, so a schema change means updating both places together.
        super(5, "b3c4b7cfc8ac23787ec57575d6da29d5", "fc52048e7a80b940c496a406f532411b");
        this.database = database;
    }

    @Override
    public final void createAllTables(SQLiteConnection db) {
        // Every statement uses IF NOT EXISTS, so running createAllTables against a file that already
        // holds some of these tables does not throw.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `api_info` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `endpoint` TEXT NOT NULL, `min_id` INTEGER NOT NULL, `max_id` INTEGER NOT NULL, `last_updated` INTEGER NOT NULL, `local_last_updated` INTEGER NOT NULL)");
        // Unlike api_info, _id here has no AUTOINCREMENT, so rows keep whatever id is inserted,
        // and SQLite may reuse the ids of deleted rows.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `shuyookh` (`_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `arabic_name` TEXT NOT NULL, `location_id` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // Columns declared without NOT NULL (hijri_date, entry_type_text, sura_text, post_url)
        // must also be marked nullable in onValidateSchema, or validation fails.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `entries` (`_id` INTEGER NOT NULL, `entry_date` TEXT NOT NULL, `hijri_date` TEXT, `title` TEXT NOT NULL, `entry_type` INTEGER NOT NULL, `entry_subtype` INTEGER NOT NULL, `entry_type_text` TEXT, `sura_text` TEXT, `urls` TEXT NOT NULL, `videos` TEXT NOT NULL, `sheikh` INTEGER NOT NULL, `second_sheikh` INTEGER NOT NULL, `third_sheikh` INTEGER NOT NULL, `post_url` TEXT, `favorite` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `livestreams` (`_id` INTEGER NOT NULL, `video_id` TEXT, `last_updated` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // room_master_table holds a single row keyed 42; INSERT OR REPLACE overwrites that row on
        // a rerun instead of adding a second one.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b3c4b7cfc8ac23787ec57575d6da29d5')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection db) {
        // room_master_table is left in place; only the four data tables are removed.
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `api_info`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `shuyookh`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `entries`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `livestreams`");
    }

    /**
     * Nothing extra runs after table creation.
     */
    @Override
    public final void onCreate(SQLiteConnection db) {
    }

    /**
     * Sets up the invalidation tracker's modification log on each newly opened connection.
     */
    @Override
    public final void onOpen(SQLiteConnection db) {
        this.database.initInvalidationTracker(db);
    }

    @Override
    public final void onPostMigrate(SQLiteConnection db) {
    }

    @Override
    public final void onPreMigrate(SQLiteConnection db) {
        // Names are collected, and the statement is closed, before any DROP runs, so the schema is
        // not changed while the query over sqlite_master is still being stepped.
        List<String> triggerNames = new ArrayList<>();
        SQLiteStatement cursor = db.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
            while (cursor.step()) {
                triggerNames.add(cursor.getText(0));
            }
        } catch (Throwable e) {
            // On failure the statement is closed with the original error attached, and that same
            // error is rethrown.
            AutoCloseableKt.closeFinally(cursor, e);
            throw e;
        }
        AutoCloseableKt.closeFinally(cursor, null);
        // The loop iterates a copy of the collected names; neither list is changed while it runs.
        List triggerNames2 = new ArrayList<>(triggerNames);
        ListIterator iterator = triggerNames2.listIterator(0);
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }
            Object next = iterator.next();
            String triggerName = (String) next;
            // The match is case-sensitive (ignoreCase false); only triggers with this prefix are
            // dropped, and every other trigger survives the migration.
            if (StringsKt.startsWith(triggerName, "room_fts_content_sync_", false)) {
                SQLite.execSQL(db, "DROP TRIGGER IF EXISTS ".concat(triggerName));
            }
        }
    }

    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection db) {
        // Column arguments are name, type affinity, not-null flag, primary-key position (1 for
        // _id, 0 for the rest), default value and creation source. They must mirror the CREATE
        // statements in createAllTables.
        Map existingColumns = new LinkedHashMap<String, TableInfo.Column>();
        existingColumns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        existingColumns.put("endpoint", new TableInfo.Column("endpoint", "TEXT", true, 0, null, 1));
        existingColumns.put("min_id", new TableInfo.Column("min_id", "INTEGER", true, 0, null, 1));
        existingColumns.put("max_id", new TableInfo.Column("max_id", "INTEGER", true, 0, null, 1));
        existingColumns.put("last_updated", new TableInfo.Column("last_updated", "INTEGER", true, 0, null, 1));
        existingColumns.put("local_last_updated", new TableInfo.Column("local_last_updated", "INTEGER", true, 0, null, 1));
        LinkedHashSet foreignKeys = new LinkedHashSet();
        LinkedHashSet indices = new LinkedHashSet();
        // The expected table declares no foreign keys and no indices; the other three tables are
        // built the same way.
        TableInfo expectedApiInfo = new TableInfo("api_info", existingColumns, foreignKeys, indices);
        TableInfo.Companion reader = TableInfo.Companion;
        TableInfo foundApiInfo = reader.read(db, "api_info");
        // Returns on the first mismatch, so later tables are not checked. The message carries both
        // layouts to show which column differs.
        if (!expectedApiInfo.equals(foundApiInfo)) {
            return new RoomOpenDelegate.ValidationResult(false, "api_info(com.zalbelix.haramain.api.ApiInfo).\n Expected:\n" + expectedApiInfo + "\n Found:\n" + foundApiInfo);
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
            return new RoomOpenDelegate.ValidationResult(false, "shuyookh(com.zalbelix.haramain.api.Sheikh).\n Expected:\n" + expectedShuyookh + "\n Found:\n" + foundShuyookh);
        }
        Map existingColumns4 = new LinkedHashMap<String, TableInfo.Column>();
        existingColumns4.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        existingColumns4.put("entry_date", new TableInfo.Column("entry_date", "TEXT", true, 0, null, 1));
        // Not-null false matches hijri_date being declared without NOT NULL.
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
            return new RoomOpenDelegate.ValidationResult(false, "entries(com.zalbelix.haramain.api.Entry).\n Expected:\n" + expectedEntries + "\n Found:\n" + foundEntries);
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
            return new RoomOpenDelegate.ValidationResult(false, "livestreams(com.zalbelix.haramain.api.Livestream).\n Expected:\n" + expectedLivestreams + "\n Found:\n" + foundLivestreams);
        }
        // Reached only when all four tables match their expected layout.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
