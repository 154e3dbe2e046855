/*
 * Defines the app's Room database: four abstract DAO getters that Room implements, plus
 * hand-written migrations from schema version 2 through 5. Each migration that changes a table
 * follows one pattern: create a `<name>_new` table with the target schema, copy the rows, drop the
 * old table, then rename the new one into place. `TableRebuilder` performs that copy, drop and
 * rename, so it must be called only after the matching `_new` table has been created.
 */
package com.zalbelix.haramain.db;

import unnamed.ApiInfoDao;
import unnamed.EntryDao;
import unnamed.LivestreamDao;
import unnamed.ShuyookhDao;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

public abstract class HaramainDatabase extends RoomDatabase {
  /**
   * Version 3 adds the `livestreams` table, which starts empty because there is no earlier data to
   * copy.
   */
  public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      database.execSQL("CREATE TABLE livestreams(_id INTEGER PRIMARY KEY NOT NULL,\n"
          + "          video_id TEXT, last_updated INTEGER NOT NULL)");
    }
  };

  public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      // `api_info` is recreated with every column `NOT NULL`. The rebuild copies rows with `SELECT
      // *`, so the old table must have the same number and order of columns, and any NULL in them
      // would make the insert fail.
      database.execSQL("CREATE TABLE api_info_new(_id INTEGER PRIMARY KEY NOT NULL,\n" +
          "            endpoint TEXT NOT NULL, min_id INTEGER NOT NULL, max_id INTEGER NOT NULL,\n" +
          "            last_updated INTEGER NOT NULL, local_last_updated INTEGER NOT NULL)");
      TableRebuilder.rebuildTable(database, "api_info");

      database.execSQL("CREATE TABLE shuyookh_new(_id INTEGER PRIMARY KEY NOT NULL,\n" +
          "           name TEXT NOT NULL, arabic_name TEXT NOT NULL, location_id INTEGER NOT NULL)");
      TableRebuilder.rebuildTable(database, "shuyookh");

      // Runs before the copy because `entries_new` declares `favorite` `NOT NULL`; without this
      // step, any row with a NULL favorite would abort the migration.
      database.execSQL("UPDATE entries SET favorite=0 WHERE favorite is NULL");
      database.execSQL("CREATE TABLE entries_new(_id INTEGER PRIMARY KEY NOT NULL,\n"
          + "            entry_date TEXT NOT NULL, hijri_date TEXT, title TEXT NOT NULL,\n"
          + "            entry_type INTEGER NOT NULL, entry_subtype INTEGER NOT NULL,\n"
          + "            entry_type_text TEXT, sura_text TEXT, urls TEXT NOT NULL DEFAULT \"[]\",\n"
          + "            videos TEXT NOT NULL DEFAULT \"[]\", sheikh INTEGER NOT NULL,\n"
          + "            second_sheikh INTEGER NOT NULL,\n"
          + "            post_url TEXT, favorite INTEGER NOT NULL)");
      // `SELECT *` works only because the old `entries` columns match this new layout one for one,
      // in the same order.
      database.execSQL("INSERT INTO entries_new SELECT * FROM entries");
      // Turns millisecond epoch timestamps into ISO date text, for example 86400000 / 1000 = 86400
      // seconds, which becomes '1970-01-02'.
      database.execSQL("UPDATE entries_new SET\n"
          + "          entry_date = strftime('%Y-%m-%d', datetime(entry_date/1000, 'unixepoch'))");
      database.execSQL("DROP TABLE entries");
      database.execSQL("ALTER TABLE entries_new RENAME TO entries");

      database.execSQL("CREATE TABLE livestreams_new(_id INTEGER PRIMARY KEY NOT NULL,\n"
          + "          video_id TEXT, last_updated INTEGER NOT NULL)");
      TableRebuilder.rebuildTable(database, "livestreams");

    }
  };

  public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      // Version 5 inserts `third_sheikh` between `second_sheikh` and `post_url`, so every later
      // column shifts by one position.
      database.execSQL("CREATE TABLE entries_new(_id INTEGER PRIMARY KEY NOT NULL,\n"
          + "          entry_date TEXT NOT NULL, hijri_date TEXT, title TEXT NOT NULL,\n"
          + "          entry_type INTEGER NOT NULL, entry_subtype INTEGER NOT NULL,\n"
          + "          entry_type_text TEXT, sura_text TEXT, urls TEXT NOT NULL DEFAULT \"[]\",\n"
          + "          videos TEXT NOT NULL DEFAULT \"[]\", sheikh INTEGER NOT NULL,\n"
          + "          second_sheikh INTEGER NOT NULL, third_sheikh INTEGER NOT NULL,\n"
          + "          post_url TEXT, favorite INTEGER NOT NULL)");
      // An explicit column list is used because the column counts differ; existing rows get 0 for
      // the new `third_sheikh` column.
      database.execSQL("INSERT INTO entries_new SELECT _id, entry_date, hijri_date, title, entry_type, entry_subtype,\n"
          + "  entry_type_text, sura_text, urls, videos, sheikh, second_sheikh, 0, post_url, favorite\n"
          + "  FROM entries");
      database.execSQL("DROP TABLE entries");
      database.execSQL("ALTER TABLE entries_new RENAME TO entries");
    }
  };

  public abstract ApiInfoDao getApiInfoDao();

  public abstract ShuyookhDao getShuyookhDao();

  public abstract LivestreamDao getLivestreamDao();

  public abstract EntryDao getEntryDao();

  public static final class TableRebuilder {
    /**
     * Moves all rows from `tableName_new` into place under `tableName`; for example, "api_info"
     * pairs with "api_info_new".
     */
    public static void rebuildTable(SupportSQLiteDatabase database, String tableName) {
      final String newTableName = tableName.concat("_new");
      database.execSQL("INSERT INTO " + newTableName + " SELECT * FROM " + tableName);
      database.execSQL("DROP TABLE " + tableName);
      database.execSQL("ALTER TABLE " + newTableName + " RENAME TO " + tableName);
    }
  }
}
