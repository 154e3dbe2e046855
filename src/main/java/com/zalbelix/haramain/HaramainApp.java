package com.zalbelix.haramain;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bugsnag.android.Client;
import com.zalbelix.haramain.api.ApiUtil_Factory;

import java.util.Collections;
import java.util.Set;

import dagger.internal.DoubleCheck;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

import unnamed.AppComponent;
import unnamed.AppModule;
import unnamed.BackupRepository;
import unnamed.BugsnagConfiguration;
import unnamed.BugsnagHolder;
import unnamed.BugsnagManifestReader;
import unnamed.BugsnagStartConfig;
import unnamed.CacheFactory;
import unnamed.ClockHolder;
import unnamed.ConfigFactory;
import unnamed.DatabaseFactory;
import unnamed.DispatcherModule;
import unnamed.ExecutorsHolder;
import unnamed.HttpClientFactory;
import unnamed.ImportRepositoryFactory;
import unnamed.IndexedFactory;
import unnamed.LoggingTree;
import unnamed.MainViewModelFactory;
import unnamed.ModuleBuilder;
import unnamed.PreferenceStoreFactory;
import unnamed.RepositoryFactory;
import unnamed.SchedulerFactory;
import unnamed.SharedPreferencesFactory;
import unnamed.ThemeManager;

/**
 * Application entry point that starts Bugsnag, plants the logging tree, wires the provider graph
 * into applicationComponent and applies the stored theme before any activity runs.
 */
public class HaramainApp extends Application {
  public AppComponent applicationComponent;

  /**
   * Throws if called before onCreate has assigned applicationComponent, so callers must run after
   * the application has been created.
   */
  public final AppComponent getApplicationComponent() {
    AppComponent appComponent = applicationComponent;
    if (appComponent == null) {
      Intrinsics.throwUninitializedPropertyAccessException("applicationComponent");
      throw null;
    }
    return appComponent;
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    // A manifest that cannot be read aborts startup with IllegalStateException instead of
    // continuing without crash reporting.
    BugsnagStartConfig from;
    try {
      ApplicationInfo ai = getPackageManager().getApplicationInfo(
          getPackageName(),
          PackageManager.GET_META_DATA
      );
      from = BugsnagManifestReader.fromMetadata(ai.metaData);
    } catch (Exception exc) {
      throw new IllegalStateException("Bugsnag is unable to read config from manifest.", exc);
    }
    BugsnagConfiguration bugsnagConfiguration = (BugsnagConfiguration) from.configuration;
    // Metrics are switched off and project packages set on the configuration before the Client is
    // built, because the Client takes its settings from it at construction.
    bugsnagConfiguration.enabledMetrics.enabled = false;
    Set projectPackages = Collections.singleton("production");
    bugsnagConfiguration.projectPackages = projectPackages;
    // Start Bugsnag only once; later starts just log a warning
    synchronized (BugsnagHolder.lock) {
      if (BugsnagHolder.client == null) {
        BugsnagHolder.client = new Client(this, from);
      } else {
        BugsnagHolder.getClient().logger.w("Multiple Bugsnag.start calls detected. Ignoring.");
      }
    }
    // Logging is planted after crash reporting starts, so errors during the wiring below are still
    // reported.
    Timber.plant(new LoggingTree());
    AppModule appModule1 = new AppModule(this);
    DispatcherModule dispatcherModule1 = new DispatcherModule();
    AppComponent appComponent2 = new AppComponent();
    AppComponent appComponent = appComponent2;
    ModuleBuilder moduleBuilder = new ModuleBuilder();
    moduleBuilder.module = appModule1;
    // Order matters here: each provider is built from providers assigned on earlier lines, so a
    // factory must come after everything it takes.
    appComponent.contextProvider = DoubleCheck.provider(moduleBuilder);
    appComponent.sharedPreferencesProvider = DoubleCheck.provider(new SharedPreferencesFactory(appModule1, appComponent.contextProvider));
    appComponent.preferenceStoreProvider = DoubleCheck.provider(new PreferenceStoreFactory());
    // The backup store and the indexed provider both use IndexedFactory, told apart only by the 0
    // and 1 passed first.
    appComponent.backupStoreProvider = DoubleCheck.provider(new IndexedFactory(0, DoubleCheck.provider(new BackupRepository(appModule1, appComponent.contextProvider))));
    appComponent.configProvider = DoubleCheck.provider(new ConfigFactory(appComponent.backupStoreProvider));
    appComponent.importerProvider = DoubleCheck.provider(new DatabaseFactory(appComponent.contextProvider, appComponent.configProvider));
    appComponent.executorProvider = DoubleCheck.provider(ExecutorsHolder.Holder.INSTANCE);
    appComponent.httpClientProvider = DoubleCheck.provider(new HttpClientFactory(dispatcherModule1, DoubleCheck.provider(new RepositoryFactory(appComponent.executorProvider, DoubleCheck.provider(new SchedulerFactory(DoubleCheck.provider(ClockHolder.Holder.INSTANCE)))))));
    appComponent.apiUtilProvider = DoubleCheck.provider(ApiUtil_Factory.create(appComponent.httpClientProvider, appComponent.dbAdapterProvider = DoubleCheck.provider(new CacheFactory(appModule1, appComponent.backupStoreProvider)), appComponent.sharedPreferencesProvider));
    // importRepositoryProvider is assigned inside this expression because the main view model
    // factory on the next line reuses that same wrapped instance.
    appComponent.indexedProvider = DoubleCheck.provider(new IndexedFactory(1, appComponent.importRepositoryProvider = DoubleCheck.provider(new ImportRepositoryFactory(appComponent.apiUtilProvider))));
    appComponent.mainViewModelFactoryProvider = DoubleCheck.provider(new MainViewModelFactory(appComponent.apiUtilProvider, appComponent.importRepositoryProvider, appComponent.preferenceStoreProvider));
    // Assigned before the theme lookup, since getApplicationComponent throws while this field is
    // still null.
    applicationComponent = appComponent;
    SharedPreferences sp = getApplicationComponent().sharedPreferencesProvider.get();
    if (sp == null) {
      Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
      throw null;
    } else {
      // Falls back to "default" both when the key is absent and when the stored value is null.
      String storedTheme = sp.getString(getString(R.string.prefs_app_theme), "default");
      if (storedTheme == null) {
        storedTheme = "default";
      }
      ThemeManager.apply(storedTheme);
    }
  }
}
