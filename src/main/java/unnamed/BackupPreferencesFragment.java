/*
 * Settings screen for the app theme and for favorites backup. Import opens a document picker, and
 * onActivityResult passes the picked Uri to HaramainImportActivity. Export loads the favorites,
 * writes them as JSON into a backups folder under the app's external files directory, maps the
 * file to a Uri and shares it from the main thread. onAttach runs before any click, so
 * backupController is set by the time export reads it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.zalbelix.haramain.HaramainApp;
import com.zalbelix.haramain.HaramainImportActivity;
import com.zalbelix.haramain.R;

import com.zalbelix.haramain.api.Entry;

import java.io.File;
import java.util.List;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class BackupPreferencesFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {

	public String importPreferenceKey;
	public String exportPreferenceKey;
	public BackupController backupController;
	public String fileAuthority;

	@Override
	public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		setPreferencesFromResource(R.xml.settings, rootKey);

		fileAuthority = getString(R.string.file_authority);
		importPreferenceKey = getString(R.string.prefs_favorites_import);
		exportPreferenceKey = getString(R.string.prefs_favorites_export);

		// Show the selected theme entry as the summary, or a placeholder when nothing is selected
		ListPreference themePref = findPreference(getString(R.string.prefs_app_theme));
		themePref.setSummary(ListPreference.SimpleSummaryProvider.getInstance().provideSummary(themePref));

		// Import and export clicks go to onPreferenceClick below, while theme changes go to a
		// separate listener.
		findPreference(importPreferenceKey).setOnPreferenceClickListener(this);
		findPreference(exportPreferenceKey).setOnPreferenceClickListener(this);
		themePref.setOnPreferenceChangeListener(new ThemePreferenceListener());
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		String prefKey = preference.getKey();
		// A preference without a key gives null here, matches neither branch and returns false, so
		// that click is left unhandled.
		if (importPreferenceKey.equals(prefKey)) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("*/*");
			// The type allows anything, but this extra narrows the picker to application and text
			// documents.
			intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/*", "text/*"});

			// Request code 1 must match the check in onActivityResult.
			startActivityForResult(intent, 1);
			return true;

		} else if (exportPreferenceKey.equals(prefKey)) {

			FragmentActivity activity = getActivity();
			Context applicationContext = activity.getApplicationContext();
			File backupsFolder = new File(applicationContext.getExternalFilesDir(null), "backups");
			// If the folder is missing and cannot be created, export stops with no message, and
			// true still marks the click as handled.
			if (!backupsFolder.exists() && !backupsFolder.mkdir()) {
				return true;
			}
			// Every export writes to this same file name.
			File backupFile = new File(backupsFolder, "haramain_backup.json");

			// Write the favorites to the backup file on the background scheduler,
			// then hand the result to the observer on the UI scheduler
			FavoritesStore store = backupController.favoritesStore;
			FavoritesLoader loader = new FavoritesLoader(store);
			Single<List<Entry>> loadSource = Single.fromCallable(loader);
			FavoritesFileWriter writer = new FavoritesFileWriter(store, backupFile);
			Function<List<Entry>, File> writeFunction = writer;
			Single<File> writeSource = loadSource.map(writeFunction);
			Scheduler scheduler = Schedulers.io();
			// Nothing runs until subscribe. subscribeOn puts the load, the file write and the Uri
			// mapping on the io scheduler, and only the observer runs on the main thread.
			Single<File> backgroundSource = writeSource.subscribeOn(scheduler);
			ExportResultMapper resultMapper = new ExportResultMapper(this, applicationContext);
			Single<Uri> resultSource = backgroundSource.map(resultMapper);
			Scheduler uiScheduler = AndroidSchedulers.mainThread();
			resultSource.observeOn(uiScheduler).subscribe(new BackupShareObserver(applicationContext, activity, backupFile));

			return true;
		}
		return false;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and any other request code are ignored.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			FragmentActivity activity = getActivity();
			// The fragment may be detached by the time the picker returns, which leaves no
			// activity to start from.
			if (activity != null) {
				Intent intent = new Intent(activity, HaramainImportActivity.class);
				intent.setData(data.getData());

				startActivity(intent);
			}
		}
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// The cast requires the application class to be HaramainApp, and each attach builds a new
		// controller.
		AppComponent component = ((HaramainApp) context.getApplicationContext()).getApplicationComponent();
		backupController = new BackupController(component.favoritesStoreProvider.get());
	}
}
