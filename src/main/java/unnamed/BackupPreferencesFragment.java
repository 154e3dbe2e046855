package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.text.TextUtils;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.zalbelix.haramain.HaramainApp;
import com.zalbelix.haramain.HaramainImportActivity;
import com.zalbelix.haramain.R;

import java.io.File;
import java.util.HashMap;

public class BackupPreferencesFragment extends androidx.preference.b implements Preference.c {

	public String importPreferenceKey;
	public String exportPreferenceKey;
	public BackupRepository backupController;
	public String fileAuthority;

	@Override
	public final void S() {
		PreferenceManagerCompat preferenceManager = this.c0;
		if (preferenceManager == null) {
			throw new RuntimeException("This should be called after super.onCreate.");
		}
		Context context = N();
		PreferenceScreen existingPreferences = this.c0.preferenceScreen;

		preferenceManager.noCommit = true;
		PreferenceInflater inflater = new PreferenceInflater(context, preferenceManager);
		XmlResourceParser parser = context.getResources().getXml(R.xml.settings);
		PreferenceScreen preferenceScreen;
		try {
			preferenceScreen = (PreferenceScreen) inflater.inflate(parser, existingPreferences);
		} finally {
			parser.close();
		}
		preferenceScreen.n(preferenceManager);
		SharedPreferences.Editor editor = preferenceManager.editor;
		if (editor != null) {
			editor.apply();
		}
		preferenceManager.noCommit = false;

		PreferenceManagerCompat preferenceManager1 = this.c0;
		PreferenceGroup oldScreen = preferenceManager1.preferenceScreen;
		if (preferenceScreen != oldScreen) {
			if (oldScreen != null) {
				oldScreen.q();
			}
			preferenceManager1.preferenceScreen = preferenceScreen;
			e0 = true;
			if (f0) {
				Handler handler = h0;
				if (!handler.hasMessages(1)) {
					handler.obtainMessage(1).sendToTarget();
				}
			}
		}

		fileAuthority = m(R.string.file_authority);
		importPreferenceKey = m(R.string.prefs_favorites_import);
		exportPreferenceKey = m(R.string.prefs_favorites_export);

		// Show the selected theme entry as the summary, or a placeholder when nothing is selected
		ListPreference themePref = (ListPreference) d(m(R.string.prefs_app_theme));
		if (ListPreference.b.a == null) {
			ListPreference.b.a = new ListPreference.b();
		}
		String str = themePref.W;
		CharSequence[] entries = themePref.U;
		int index = themePref.A(str);
		CharSequence entry = (index < 0 || entries == null) ? null : entries[index];
		CharSequence summary;

		if (TextUtils.isEmpty(entry)) {
			summary = themePref.b.getString(R.string.not_set);
		} else {
			int index1 = themePref.A(themePref.W);
			summary = (index1 >= 0 && entries != null) ? entries[index1] : null;
		}
		if (themePref.M == null) {
			if (!TextUtils.equals(themePref.j, summary)) {
				themePref.j = summary;
				themePref.j();
			}
			if (summary == null) {
				themePref.X = null;
			} else {
				themePref.X = summary.toString();
			}
		} else {
			Logger2.error("Preference already has a SummaryProvider set.");
		}

		d(importPreferenceKey).g = this;
		d(exportPreferenceKey).g = this;
		themePref.f = new ThemePreferenceListener();
	}

	@Override
	public final boolean b(Preference preference) {
		String prefKey = preference.m;
		if (importPreferenceKey.equals(prefKey)) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("*/*");
			intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/*", "text/*"});

			FragmentHostContext host = v;
			if (host != null) {
				FragmentHostManager fragmentManager = l();
				if (fragmentManager.activityResultLauncher != null) {
					FragmentHostManager.FragmentLaunchRecord launchRecord = new FragmentHostManager.FragmentLaunchRecord();
					launchRecord.who = f;
					launchRecord.requestCode = 1;
					fragmentManager.launchedFragments.addLast(launchRecord);
					ResultLauncher launcher = fragmentManager.activityResultLauncher;
					ResultContract contract = (ResultContract) launcher.contract;
					ResultRegistry registry = (ResultRegistry) launcher.registry;
					HashMap requestCodes = registry.requestCodesByKey;
					String key = launcher.key;
					Integer requestCode = (Integer) requestCodes.get(key);
					if (requestCode == null) {
						String message = "Attempting to launch an unregistered ActivityResultLauncher with contract " + contract
								+ " and input " + intent
								+ ". You must ensure the ActivityResultLauncher is registered before calling launch().";
						throw new IllegalStateException(message);
					}
					registry.launchedKeys.add(key);
					try {
						registry.onLaunch(requestCode, contract, intent);
					} catch (Exception e) {
						registry.launchedKeys.remove(key);
						throw e;
					}
				} else {
					Logger2.error("Starting activity with a requestCode requires a FragmentActivity host");
				}
			} else {
				Logger2.error(MessageFormatter.concat("Fragment ", this, " not attached to Activity"));
			}
			return true;

		} else if (exportPreferenceKey.equals(prefKey)) {

			FragmentActivityCompat activity = getActivity();
			Context applicationContext = activity.getApplicationContext();
			File backupsFolder = new File(applicationContext.getExternalFilesDir(null), "backups");
			if (!backupsFolder.exists() && !backupsFolder.mkdir()) {
				return true;
			}
			File backupFile = new File(backupsFolder, "haramain_backup.json");

			// Write the favorites to the backup file on the background scheduler,
			// then hand the result to the observer on the UI scheduler
			FavoritesStore store = (FavoritesStore) backupController.favoritesStore;
			FavoritesLoader loader = new FavoritesLoader(store);
			CallableSource loadSource = new CallableSource<>(loader);
			FavoritesFileWriter writer = new FavoritesFileWriter(store, backupFile);
			FunctionWrapper writeFunction = new FunctionWrapper(writer);
			MapSource writeSource = new MapSource<>(loadSource, writeFunction);
			TaskScheduler scheduler = BackgroundSchedulers.background;
			NullChecks.checkNotNull(scheduler, "scheduler is null");
			SubscribeOnSource backgroundSource = new SubscribeOnSource<>(writeSource, scheduler);
			ExportResultMapper resultMapper = new ExportResultMapper(this, applicationContext);
			MapSource resultSource = new MapSource<>(backgroundSource, resultMapper);
			UiScheduler uiScheduler = UiSchedulers.get();
			new ObserveOnSource<>(resultSource, uiScheduler).subscribe(new BackupShareObserver(applicationContext, activity, backupFile));

			return true;
		}
		return false;
	}

	@Override
	public final void u(int requestCode, int resultCode, Intent data) {
		super.u(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			FragmentActivityCompat activity = getActivity();
			if (activity != null) {
				Intent intent = new Intent(activity, HaramainImportActivity.class);
				intent.setData(data.getData());

				FragmentHostContext host = v;
				if (host != null) {
					host.context.startActivity(intent, null);
				} else {
					FragmentLogger.fail(this, " not attached to Activity", "Fragment ");
				}
			}
		}
	}

	@Override
	public final void v(Context context) {
		super.v(context);
		ApplicationComponent component = ((HaramainApp) context.getApplicationContext()).getApplicationComponent();
		backupController = new BackupRepository(component.favoritesStoreProvider.get());
	}
}
