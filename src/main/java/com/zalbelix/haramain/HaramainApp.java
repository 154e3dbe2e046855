package com.zalbelix.haramain;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bugsnag.android.Client;
import com.zalbelix.haramain.api.ApiUtil_Factory;

import java.util.Set;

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
import unnamed.Logging;
import unnamed.LoggingTree;
import unnamed.MainViewModelFactory;
import unnamed.ModuleBuilder;
import unnamed.PreferenceStoreFactory;
import unnamed.Providers;
import unnamed.RepositoryFactory;
import unnamed.SchedulerFactory;
import unnamed.SetUtils;
import unnamed.SharedPreferencesFactory;
import unnamed.Checks;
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
      Checks.fail("applicationComponent");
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
    Set projectPackages = SetUtils.of("production");
    bugsnagConfiguration.projectPackages = projectPackages;
    // Start Bugsnag only once; later starts just log a warning
    synchronized (BugsnagHolder.lock) {
      if (BugsnagHolder.client == null) {
        BugsnagHolder.client = new Client(this, from);
      } else {
        BugsnagHolder.getClient().q.j("Multiple Bugsnag.start calls detected. Ignoring.");
      }
    }
    // Logging is planted after crash reporting starts, so errors during the wiring below are still
    // reported.
    Logging.instance.plant(new LoggingTree());
    AppModule appModule1 = new AppModule(this);
    DispatcherModule dispatcherModule1 = new DispatcherModule();
    AppComponent appComponent2 = new AppComponent();
    AppComponent appComponent = appComponent2;
    ModuleBuilder moduleBuilder = new ModuleBuilder();
    moduleBuilder.module = appModule1;
    // Order matters here: each provider is built from providers assigned on earlier lines, so a
    // factory must come after everything it takes.
    appComponent.contextProvider = Providers.wrap(moduleBuilder);
    appComponent.sharedPreferencesProvider = Providers.wrap(new SharedPreferencesFactory(appModule1, appComponent.contextProvider));
    appComponent.preferenceStoreProvider = Providers.wrap(new PreferenceStoreFactory());
    // The backup store and the indexed provider both use IndexedFactory, told apart only by the 0
    // and 1 passed first.
    appComponent.backupStoreProvider = Providers.wrap(new IndexedFactory(0, Providers.wrap(new BackupRepository(appModule1, appComponent.contextProvider))));
    appComponent.configProvider = Providers.wrap(new ConfigFactory(appComponent.backupStoreProvider));
    appComponent.importerProvider = Providers.wrap(new DatabaseFactory(appComponent.contextProvider, appComponent.configProvider));
    appComponent.executorProvider = Providers.wrap(ExecutorsHolder.Holder.INSTANCE);
    appComponent.httpClientProvider = Providers.wrap(new HttpClientFactory(dispatcherModule1, Providers.wrap(new RepositoryFactory(appComponent.executorProvider, Providers.wrap(new SchedulerFactory(Providers.wrap(ClockHolder.Holder.INSTANCE)))))));
    appComponent.apiUtilProvider = Providers.wrap(ApiUtil_Factory.create(appComponent.httpClientProvider, Providers.wrap(new CacheFactory(appModule1, appComponent.backupStoreProvider)), appComponent.sharedPreferencesProvider));
    // importRepositoryProvider is assigned inside this expression because the main view model
    // factory on the next line reuses that same wrapped instance.
    appComponent.indexedProvider = Providers.wrap(new IndexedFactory(1, appComponent.importRepositoryProvider = Providers.wrap(new ImportRepositoryFactory(appComponent.apiUtilProvider))));
    appComponent.mainViewModelFactoryProvider = Providers.wrap(new MainViewModelFactory(appComponent.apiUtilProvider, appComponent.importRepositoryProvider, appComponent.preferenceStoreProvider));
    // Assigned before the theme lookup, since getApplicationComponent throws while this field is
    // still null.
    applicationComponent = appComponent;
    SharedPreferences sp = getApplicationComponent().sharedPreferencesProvider.get();
    if (sp == null) {
      Checks.fail("sharedPreferences");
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
