/*
 * Robolectric tests of app start, the main screen's drawer and feeds, search, and the launcher
 * shortcut. Each test starts a local API server that reads a JSON data file, and puts its URL into
 * the haramain.api.url system property so the app's network code uses that server. Because the app
 * loads lists on background threads, assertions that depend on server data first poll the main
 * looper through waitFor. shownType reads which feed the container fragment shows: -1 for Latest
 * Makkah, -2 for Latest Madinah, -4 for search, and a sheikh's id for a sheikh's feed.
 */
package com.zalbelix.haramain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.bugsnag.android.Client;
import com.telemetrydeck.sdk.TelemetryDeck;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.HaramainApiServer;
import timber.log.Timber;
import unnamed.BugsnagHolder;
import unnamed.LoggingTree;

/** The app's start, the main screen with its drawer and search, and the launcher shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private HaramainApiServer server;

  @Before
  public void setUp() throws Exception {
    server = new HaramainApiServer(Paths.get("stubs/server/haramain-data.json"));
    // The server is started with port 0, and the port it returns goes into the base URL.
    System.setProperty("haramain.api.url", "http://127.0.0.1:" + server.start(0) + "/");
  }

  @After
  public void tearDown() {
    server.stop();
    // Clearing the property means a later test that doesn't set it gets the app's default base
    // URL.
    System.clearProperty("haramain.api.url");
  }

  /**
   * Polls up to 200 times, running posted main-thread work and then sleeping 20 ms, which is about
   * 4 seconds. A final assert fails the test if the condition never became true.
   */
  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    assertTrue(done.getAsBoolean());
  }

  private static long shownType(MainActivity activity) {
    Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
    // Returns 0 when no fragment is in the container; otherwise it returns the fragment's
    // ARG_ENTRIES_TYPE argument.
    return shown == null ? 0 : shown.getArguments().getLong("ARG_ENTRIES_TYPE");
  }

  @Test
  public void startReportsCrashesOnceAndAppliesStoredTheme() {
    HaramainApp app = (HaramainApp) RuntimeEnvironment.getApplication();
    Client client = BugsnagHolder.client;
    assertNotNull(client);
    assertTrue(Timber.forest().stream().anyMatch(tree -> tree instanceof LoggingTree));
    assertNotNull(app.getApplicationComponent().apiUtilProvider.get());

    // commit rather than apply, so the value is written before onCreate reads it on the next line.
    PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putString(app.getString(R.string.prefs_app_theme), "dark").commit();
    // Runs the application's startup a second time. The stored "dark" choice must switch night
    // mode, and the crash client must stay the same object.
    app.onCreate();
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    assertSame(client, BugsnagHolder.client);
    // The second start is recorded as a breadcrumb instead of a new client being created.
    assertTrue(client.breadcrumbs.contains("warning: Multiple Bugsnag.start calls detected. Ignoring."));
  }

  @Test
  public void mainScreenListsSheikhsAndShowsTheChosenFeed() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The drawer's sheikh list arrives from the server asynchronously; more than 3 items
    // guarantees that position 3 exists.
    waitFor(() -> activity.drawerFragment.sheikhAdapter.getItemCount() > 3);
    assertEquals("Latest Makkah", activity.getTitle().toString());
    assertEquals(-1, shownType(activity));

    // Choosing drawer position 3 shows a feed whose type equals that item's id, a title with that
    // sheikh's name, and the menu key "sheikh_" plus the id.
    activity.drawerFragment.selectPosition(3);
    shadowOf(Looper.getMainLooper()).idle();
    long sheikhId = activity.drawerFragment.sheikhAdapter.getItemId(3);
    assertEquals(sheikhId, shownType(activity));
    assertEquals(activity.drawerFragment.sheikhsById.get((int) sheikhId).getSheikhName(),
        activity.getTitle().toString());
    assertEquals("sheikh_" + sheikhId, activity.sheikhMenu);
  }

  @Test
  public void searchShowsResultsList() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Rebuilding the menu and then idling inflates the toolbar's search action before it is looked
    // up.
    activity.invalidateOptionsMenu();
    shadowOf(Looper.getMainLooper()).idle();
    SearchView search = (SearchView) ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar))
        .getMenu().findItem(R.id.search).getActionView();
    // Passing true submits the query, which replaces the container with a search feed (type -4)
    // that carries the query text.
    search.setQuery("tahajjud", true);
    shadowOf(Looper.getMainLooper()).idle();
    Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
    assertEquals(-4, shown.getArguments().getLong("ARG_ENTRIES_TYPE"));
    assertEquals("tahajjud", shown.getArguments().getString("ARG_QUERY"));
  }

  @Test
  public void shortcutOpensLatestMadinah() throws Exception {
    // Cleared so that signal 0 is the one this shortcut sends.
    TelemetryDeck.signals.clear();
    ShortcutsActivity shortcut = Robolectric.buildActivity(ShortcutsActivity.class,
        new Intent("com.zalbelix.haramain.latest_madinah")).setup().get();
    // Robolectric records the started activity instead of launching it. The same intent is then
    // used to build MainActivity, which must show the Madinah feed (-2).
    Intent opened = shadowOf(shortcut).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals("madinah", TelemetryDeck.signals.get(0).payload.get("shortcutType"));

    MainActivity activity = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
    waitFor(() -> shownType(activity) == -2);
    assertEquals("Latest Madinah", activity.getTitle().toString());
  }
}
