/*
 * Checks that a database written in schema 2 with raw SQL survives Room's chain of 2→3, 3→4 and
 * 4→5 migrations. It creates the old tables, inserts one endpoint row and two entries, and sets
 * the version to 2. It then opens the same file through Room and reads everything back through
 * DbAdapter. The assertions cover the date converted from epoch milliseconds, the stored URL list,
 * the new third sheikh defaulting to 0, nullable favorites becoming booleans, and the kept
 * endpoint range.
 */
package com.zalbelix.haramain.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import com.zalbelix.haramain.api.Entry;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.DbAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HaramainDatabaseMigrationTest {

  @Test
  public void upgradeFromSchema2KeepsEntriesFavoritesAndRanges() {
    Context context = RuntimeEnvironment.getApplication();
    File file = context.getDatabasePath("haramain.db");
    // A fresh Robolectric sandbox may have no databases directory yet, and openOrCreateDatabase
    // needs it.
    file.getParentFile().mkdirs();
    // Schema 2, as the 3->4 migration copies it: entry_date in epoch ms, favorite nullable, no
    // third_sheikh, no livestreams.
    SQLiteDatabase v2 = SQLiteDatabase.openOrCreateDatabase(file, null);
    v2.execSQL("CREATE TABLE api_info(_id INTEGER PRIMARY KEY NOT NULL, endpoint TEXT, min_id INTEGER,"
        + " max_id INTEGER, last_updated INTEGER, local_last_updated INTEGER)");
    v2.execSQL("CREATE TABLE shuyookh(_id INTEGER PRIMARY KEY NOT NULL, name TEXT, arabic_name TEXT,"
        + " location_id INTEGER)");
    v2.execSQL("CREATE TABLE entries(_id INTEGER PRIMARY KEY NOT NULL, entry_date INTEGER, hijri_date TEXT,"
        + " title TEXT, entry_type INTEGER, entry_subtype INTEGER, entry_type_text TEXT, sura_text TEXT,"
        + " urls TEXT, videos TEXT, sheikh INTEGER, second_sheikh INTEGER, post_url TEXT, favorite INTEGER)");
    v2.execSQL("INSERT INTO api_info VALUES(1, '/latest/makkah', 5, 9, 100, 200)");
    v2.execSQL("INSERT INTO entries VALUES(9, 1700000000000, NULL, 'Fajr', 1, 1, NULL, NULL,"
        + " '[{\"url\":\"http://a/9.mp3\",\"alts\":[],\"text\":\"Fajr\"}]', '[]', 3, 4, NULL, 1)");
    v2.execSQL("INSERT INTO entries VALUES(8, 1700000000000, NULL, 'Isha', 1, 5, NULL, NULL, '[]', '[]',"
        + " 3, 0, NULL, NULL)");
    // Room reads this user_version to choose its migrations; at 2 it runs all three added ones in
    // order.
    v2.setVersion(2);
    v2.close();

    // Uses the same name as the file written above, so Room opens that file. If any step of the
    // chain were missing, Room would refuse to open the database.
    HaramainDatabase db = Room.databaseBuilder(context, HaramainDatabase.class, "haramain.db")
        .addMigrations(HaramainDatabase.MIGRATION_2_3, HaramainDatabase.MIGRATION_3_4,
            HaramainDatabase.MIGRATION_4_5)
        .allowMainThreadQueries()
        .build();
    DbAdapter adapter = new DbAdapter(db);

    // Both rows lie between ids 5 and 9 and come back highest id first, so index 0 is entry 9.
    List<Entry> makkah = adapter.getEntries(-1, 5, 9);
    assertEquals(2, makkah.size());
    Entry fajr = makkah.get(0);
    // 1700000000000 ms is 2023-11-14 in UTC, which shows entry_date was converted from epoch ms to
    // a date string.
    assertEquals("2023-11-14", fajr.getEntryDate());
    assertEquals("http://a/9.mp3", fajr.getUrls().get(0).getUrl());
    assertEquals(0, fajr.getThirdSheikh());
    // A favorite of 1 becomes true, and entry 8's NULL becomes false.
    assertTrue(fajr.isFavorite());
    assertFalse(makkah.get(1).isFavorite());
    // The max_id of 9 in the old api_info row is still read back.
    assertEquals(9, adapter.getEndpointInfo("/latest/makkah").first.getMaxId());
    db.close();
  }
}
