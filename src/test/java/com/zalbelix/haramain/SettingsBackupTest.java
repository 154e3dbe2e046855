/*
 * Robolectric tests of the settings screen: exporting favorites and importing them back, the
 * import error for a uri with no file, and the theme preference. Database work goes through onIo
 * and is awaited on the test thread. Work that finishes asynchronously is waited for with
 * idleUntil, and the caller asserts the result afterwards. Night mode is process-wide static
 * state, so tearDown resets it.
 */
package com.zalbelix.haramain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;

import com.zalbelix.haramain.api.Entry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BackupPreferencesFragment;
import unnamed.FavoritesStore;

@RunWith(RobolectricTestRunner.class)
public class SettingsBackupTest {
  private HaramainApp app;

  @Before
  public void setUp() {
    app = (HaramainApp) RuntimeEnvironment.getApplication();
  }

  @After
  public void tearDown() {
    // Without this reset, the light or dark mode set by a test would carry over into the tests
    // that follow.
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
  }

  /** Room refuses the main thread: database steps of the test run on the io scheduler. */
  private static void onIo(Action action) {
    // blockingAwait keeps the test thread waiting until the action finishes on the io thread, and
    // rethrows any error it raised.
    Completable.fromAction(action).subscribeOn(Schedulers.io()).blockingAwait();
  }

  /** Lets the io work finish and runs what it posted to the main thread. */
  private static void idleUntil(BooleanSupplier done) throws Exception {
    // Tries at most 500 times, sleeping 10 ms each round, which is about 5 seconds. It does not
    // assert at the end, so each caller checks the outcome itself.
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  private BackupPreferencesFragment openSettings() {
    SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    // The settings activity places the backup preference fragment in its content container.
    return (BackupPreferencesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
  }

  @Test
  public void exportedFavoritesImportBack() throws Exception {
    FavoritesStore store = app.getApplicationComponent().favoritesStoreProvider.get();
    Entry entry = new Entry(7, "2024-01-05", null, "Fajr", 1, 1, null, null,
        Collections.emptyList(), Collections.emptyList(), 3, 0, 0, null, false);
    // The entry is saved and marked as a favorite in the same io step, so the export has exactly
    // one favorite to write.
    onIo(() -> {
      store.dbAdapter.saveEntries(Collections.singletonList(entry));
      store.dbAdapter.setFavorite(7, true);
    });

    BackupPreferencesFragment fragment = openSettings();
    fragment.onPreferenceClick(fragment.findPreference(fragment.exportPreferenceKey));
    ShadowActivity settings = shadowOf(fragment.requireActivity());
    // peek waits without consuming, so getNextStartedActivity can take that same intent
    // afterwards. It is a chooser that wraps the share intent in EXTRA_INTENT, and the backup
    // file's uri is in EXTRA_STREAM.
    idleUntil(() -> settings.peekNextStartedActivity() != null);
    Intent share = settings.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    Uri backup = share.getParcelableExtra(Intent.EXTRA_STREAM);

    List<Entry> favorites = new ArrayList<>();
    // Unmarking first and checking the list is empty shows that the favorite comes back from the
    // import, not from leftover state.
    onIo(() -> store.dbAdapter.setFavorite(7, false));
    onIo(() -> favorites.addAll(store.getFavorites()));
    assertTrue(favorites.isEmpty());

    HaramainImportActivity importing = Robolectric.buildActivity(HaramainImportActivity.class,
        new Intent(Intent.ACTION_VIEW).setData(backup)).setup().get();
    // The import activity finishes once its work is done, so the test waits for isFinishing.
    idleUntil(importing::isFinishing);
    assertTrue(importing.isFinishing());
    // The list was empty before this line, so after addAll it holds only the restored favorites:
    // one entry titled "Fajr".
    onIo(() -> favorites.addAll(store.getFavorites()));
    assertEquals(1, favorites.size());
    assertEquals("Fajr", favorites.get(0).getTitle());
  }

  /** A provider that has no file for any uri. */
  public static class NoFileProvider extends ContentProvider {
    @Override public boolean onCreate() { return true; }
    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) { return null; }
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  @Test
  public void noFileShowsErrorDialogThatClosesTheActivity() {
    // Registering under the authority test.nofile makes the uri below resolve to NoFileProvider.
    Robolectric.setupContentProvider(NoFileProvider.class, "test.nofile");
    HaramainImportActivity activity = Robolectric.buildActivity(HaramainImportActivity.class,
        new Intent(Intent.ACTION_VIEW).setData(Uri.parse("content://test.nofile/backup.json"))).create().get();

    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    // The positive button closes the dialog. Idling runs the posted work that finishes the
    // activity.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void themeIsAppliedAtOnceAndAtStart() {
    String key = app.getString(R.string.prefs_app_theme);
    // The stored "light" choice must take effect as soon as settings open, before anything is
    // changed.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, "light").commit();
    BackupPreferencesFragment fragment = openSettings();
    assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

    ListPreference theme = fragment.findPreference(key);
    // The summary shows the entry label "Light" for the stored value "light".
    assertEquals("Light", theme.getSummary().toString());
    // callChangeListener calls the preference's change listener directly, so the new mode must
    // apply at once, without the activity being recreated.
    theme.callChangeListener("dark");
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
  }
}
