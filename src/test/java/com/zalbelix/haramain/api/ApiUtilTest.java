/*
 * Tests ApiUtil built from the same Retrofit, OkHttp and Moshi factories the app uses. It runs
 * against a local API server reading a JSON data file, an in-memory Room database and a private
 * preferences file named "api_test". Each test gets a fresh server on a free port and a fresh
 * database, so stored state lasts only within one test. Several tests stop the server partway
 * through to check that later answers come from the database alone.
 */
package com.zalbelix.haramain.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.Room;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.zalbelix.haramain.db.HaramainDatabase;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dagger.internal.DoubleCheck;
import server.HaramainApiServer;
import unnamed.DbAdapter;
import unnamed.HaramainApiFactory;
import unnamed.MoshiConverterFactoryProvider;
import unnamed.MoshiFactory;
import unnamed.NetworkModule;
import unnamed.OkHttpClientFactory;
import unnamed.RetrofitFactory;

/** ApiUtil through the app's Retrofit chain against the API stand-in and a Room database. */
@RunWith(RobolectricTestRunner.class)
public class ApiUtilTest {
  private HaramainApiServer server;
  private HaramainDatabase db;
  private DbAdapter dbAdapter;
  private SharedPreferences prefs;

  @Before
  public void setUp() throws Exception {
    server = new HaramainApiServer(Paths.get("stubs/server/haramain-data.json"));
    System.setProperty("haramain.api.url", "http://127.0.0.1:" + server.start(0) + "/");
    Context context = RuntimeEnvironment.getApplication();
    // Main-thread queries are allowed so that direct DbAdapter calls such as getFavoriteIds can
    // run on the test thread.
    db = Room.inMemoryDatabaseBuilder(context, HaramainDatabase.class).allowMainThreadQueries().build();
    dbAdapter = new DbAdapter(db);
    prefs = context.getSharedPreferences("api_test", Context.MODE_PRIVATE);
  }

  @After
  public void tearDown() {
    server.stop();
    db.close();
    System.clearProperty("haramain.api.url");
  }

  private ApiUtil newApiUtil() {
    // DoubleCheck.provider memoizes RetrofitFactory, so every request through this ApiUtil shares
    // one Retrofit instance.
    HaramainApiFactory api = new HaramainApiFactory(new NetworkModule(), DoubleCheck.provider(new RetrofitFactory(
        OkHttpClientFactory.Holder.INSTANCE, new MoshiConverterFactoryProvider(MoshiFactory.Holder.INSTANCE))));
    // Each call builds a new ApiUtil over the same dbAdapter and prefs. A second ApiUtil therefore
    // sees whatever the first one stored.
    return ApiUtil_Factory.create(api, () -> dbAdapter, () -> prefs).get();
  }

  private static List<Integer> ids(List<Entry> entries) {
    List<Integer> ids = new ArrayList<>();
    for (Entry entry : entries) {
      ids.add(entry.getId());
    }
    return ids;
  }

  @Test
  public void latestIsStoredThenReadFromDatabaseAndAFailedRequestIsQuiet() {
    ApiUtil apiUtil = newApiUtil();
    // The ten newest Makkah entries: odd ids counting down from 1029 to 1011.
    List<Integer> newest = Arrays.asList(1029, 1027, 1025, 1023, 1021, 1019, 1017, 1015, 1013, 1011);
    // toList gathers every list the stream emits. With an empty database, the server's page is the
    // only emission.
    List<List<Entry>> first = apiUtil.requestLatest(ApiUtil.MAKKAH, false).toList().blockingGet();
    assertEquals(1, first.size());
    assertEquals(newest, ids(first.get(0)));
    assertEquals("makkah-live", apiUtil.getLivestream(1).blockingGet().getVideoId());

    server.stop();
    // Fresh local data: the database answers alone, so no server is needed.
    List<List<Entry>> second = apiUtil.requestLatest(ApiUtil.MAKKAH, false).toList().blockingGet();
    assertEquals(1, second.size());
    assertEquals(newest, ids(second.get(0)));
    // Forced with the server gone: the database list, then nothing and no error.
    assertEquals(1, apiUtil.requestLatest(ApiUtil.MAKKAH, true).toList().blockingGet().size());
    // Madinah was never fetched and the server is gone, so the stream completes without emitting
    // anything and without error.
    assertTrue(apiUtil.requestLatest(ApiUtil.MADINAH, false).toList().blockingGet().isEmpty());
  }

  @Test
  public void previousPageLoadsOlderEntriesUntilNoneAreLeft() {
    ApiUtil apiUtil = newApiUtil();
    // blockingLast waits for the final emission, so the first Madinah page is stored before paging
    // back.
    apiUtil.requestLatest(ApiUtil.MADINAH, false).blockingLast();
    // The saved page joins the stored range, and the whole range is read back: all 15 entries.
    List<Integer> older = ids(apiUtil.requestPrevious(ApiUtil.MADINAH).blockingGet());
    assertEquals(15, older.size());
    // The 15 entries are the even ids from 1030 down to 1002: (1030 - 1002) / 2 + 1 = 15.
    assertEquals(Arrays.asList(1030, 1002), Arrays.asList(older.get(0), older.get(14)));
    // A null from blockingGet means nothing older is left to load.
    assertNull(apiUtil.requestPrevious(ApiUtil.MADINAH).blockingGet());
  }

  @Test
  public void favoritesToggleAndSearchPagesCarryThem() {
    ApiUtil apiUtil = newApiUtil();
    apiUtil.requestLatest(ApiUtil.MAKKAH, false).blockingLast();
    apiUtil.toggleFavorite(1013, true).blockingAwait();
    // The favorites feed is read from the database, so its first emission holds just entry 1013.
    assertEquals(Collections.singletonList(1013), ids(apiUtil.requestLatest(ApiUtil.FAVORITES, false).blockingFirst()));

    // The second call sends "makkah" in lower case and gets the next page, so both cases return
    // results. Each result carries its stored favorite flag, so only 1013 is marked.
    List<Entry> page1 = apiUtil.search("MAKKAH", null).blockingGet();
    assertEquals(10, page1.size());
    for (Entry entry : page1) {
      assertEquals(entry.getId() == 1013, entry.isFavorite());
    }
    // Page 1 ends with id 1011, so the next page continues below it: the five remaining ids from
    // 1009 to 1001.
    List<Entry> page2 = apiUtil.search("makkah", page1.get(9).getId()).blockingGet();
    assertEquals(Arrays.asList(1009, 1007, 1005, 1003, 1001), ids(page2));

    apiUtil.toggleFavorite(1013, false).blockingAwait();
    assertTrue(dbAdapter.getFavoriteIds().isEmpty());
  }

  @Test
  public void sheikhsComeFromTheServerThenFromTheDatabaseForAWeek() {
    // The first call, with an empty database, emits the server's 4 sheikhs once.
    List<List<Sheikh>> fromServer = newApiUtil().getShuyookh().toList().blockingGet();
    assertEquals(1, fromServer.size());
    assertEquals(4, fromServer.get(0).size());

    server.stop();
    // The new ApiUtil has no server to reach, so an equal list proves it was read from the
    // database and the stored update time.
    List<List<Sheikh>> fromDb = newApiUtil().getShuyookh().toList().blockingGet();
    assertEquals(fromServer, fromDb);

    // Backdates the last sheikh update by 1 ms more than TIME_BETWEEN_SHUYOOKH_UPDATES_MS, so the
    // stored list counts as stale.
    prefs.edit().putLong(ApiUtil.PREF_LAST_SHUYOOKH_UPDATE_TIME, System.currentTimeMillis() - ApiUtil.TIME_BETWEEN_SHUYOOKH_UPDATES_MS - 1).commit();
    // Stale and the server gone: the stored list still shows.
    assertEquals(fromServer, newApiUtil().getShuyookh().toList().blockingGet());
  }

  @Test
  public void baseUrlIsTheManifestSettingUnlessThePropertyIsSet() {
    // Without the property, RetrofitFactory uses its default base URL, which the test expects to
    // be port 8642 on the local host.
    System.clearProperty("haramain.api.url");
    RetrofitFactory retrofit = new RetrofitFactory(OkHttpClientFactory.Holder.INSTANCE, new MoshiConverterFactoryProvider(MoshiFactory.Holder.INSTANCE));
    assertEquals("http://127.0.0.1:8642/", retrofit.get().baseUrl().toString());
  }

  @Test
  public void entryResultRoundTripsThroughJson() throws Exception {
    JsonAdapter<EntryResult> adapter = new Moshi.Builder().build().adapter(EntryResult.class);
    // Fields missing from the JSON take their defaults: -1 and null in Metadata, and an empty
    // fourth list.
    EntryResult bare = adapter.fromJson("{\"metadata\":{\"last_updated\":5},\"entries\":[],\"updates\":[]}");
    assertEquals(new EntryResult(new Metadata(-1, 5, null), Collections.emptyList(), Collections.emptyList(), Collections.emptyList()), bare);

    Entry entry = new Entry(7, "2024-03-01", null, "Fajr", 1, 1, "Fajr", null,
        Collections.singletonList(new EntryInfo("http://a/1.mp3", Collections.emptyList(), "Rakah 1", "", "")),
        Collections.emptyList(), 1, 0, 0, null, false);
    EntryResult full = new EntryResult(new Metadata(3, 9, 42L), Collections.singletonList(entry),
        Collections.emptyList(), Collections.singletonList(new Livestream(2, "live", 9)));
    // Passing requires every nested type, from entry to livestream, to survive Moshi's write and
    // read with equal values.
    assertEquals(full, adapter.fromJson(adapter.toJson(full)));
  }
}
