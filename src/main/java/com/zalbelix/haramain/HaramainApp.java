/*
 * Starts the crash-reporting client from settings in the manifest metadata, plants a logging tree,
 * then wires the app's dependency graph into an AppComponent and applies the saved theme. Each
 * provider is wrapped with DoubleCheck and built from providers assigned earlier in onCreate, so
 * the order of assignments matters. getApplicationComponent is how other code, such as the import
 * activity, reaches these providers, and it throws if called before onCreate has stored the
 * component.
 */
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

import unnamed.AnalyticsLoggerFactory;
import unnamed.AppComponent;
import unnamed.AppModule;
import unnamed.BugsnagConfiguration;
import unnamed.BugsnagHolder;
import unnamed.BugsnagManifestReader;
import unnamed.BugsnagStartConfig;
import unnamed.ContextFactory;
import unnamed.DatabaseBuilderFactory;
import unnamed.DbAdapterFactory;
import unnamed.EntriesPresenterFactory;
import unnamed.FavoritesStoreFactory;
import unnamed.HaramainApiFactory;
import unnamed.ImporterFactory;
import unnamed.IndexedFactory;
import unnamed.LoggingTree;
import unnamed.MoshiConverterFactoryProvider;
import unnamed.MoshiFactory;
import unnamed.NetworkModule;
import unnamed.OkHttpClientFactory;
import unnamed.RetrofitFactory;
import unnamed.SharedPreferencesFactory;
import unnamed.ShuyookhModelFactory;
import unnamed.ThemeManager;

public class HaramainApp extends Application {
  public AppComponent applicationComponent;

  /**
   * Throws until onCreate assigns applicationComponent; the Kotlin intrinsic always throws, so the
   * following throw null only satisfies the compiler.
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
    BugsnagStartConfig from;
    // Any exception while reading package info or parsing the metadata stops startup with an
    // IllegalStateException that keeps the cause.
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
    // These edits change from.configuration, so they must come before new Client(this, from)
    // below, which receives that same object.
    bugsnagConfiguration.enabledMetrics.enabled = false;
    // projectPackages becomes a one-element set holding "production".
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
    // After this call, Timber logging calls anywhere in the app are routed to LoggingTree.
    Timber.plant(new LoggingTree());
    AppModule appModule = new AppModule(this);
    NetworkModule networkModule = new NetworkModule();
    // DoubleCheck.provider runs the wrapped factory at most once, on the first get(), and then
    // returns the cached instance. Every factory here captures provider fields when it is
    // constructed, so a field read before it is assigned would be captured as null.
    AppComponent appComponent = new AppComponent();
    ContextFactory contextFactory = new ContextFactory();
    contextFactory.module = appModule;
    appComponent.contextProvider = DoubleCheck.provider(contextFactory);
    appComponent.sharedPreferencesProvider = DoubleCheck.provider(new SharedPreferencesFactory(appModule, appComponent.contextProvider));
    appComponent.analyticsProvider = DoubleCheck.provider(new AnalyticsLoggerFactory());
    // The database and the sheikh list holder both use IndexedFactory, told apart only by the 0
    // and 1 passed first.
    appComponent.databaseProvider = DoubleCheck.provider(new IndexedFactory(0, DoubleCheck.provider(new DatabaseBuilderFactory(appModule, appComponent.contextProvider))));
    appComponent.favoritesStoreProvider = DoubleCheck.provider(new FavoritesStoreFactory(appComponent.databaseProvider));
    appComponent.importerProvider = DoubleCheck.provider(new ImporterFactory(appComponent.contextProvider, appComponent.favoritesStoreProvider));
    appComponent.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.Holder.INSTANCE);
    appComponent.haramainApiProvider = DoubleCheck.provider(new HaramainApiFactory(networkModule, DoubleCheck.provider(new RetrofitFactory(appComponent.okHttpClientProvider, DoubleCheck.provider(new MoshiConverterFactoryProvider(DoubleCheck.provider(MoshiFactory.Holder.INSTANCE)))))));
    // dbAdapterProvider is assigned inside the argument list so that the adapter is wired to
    // databaseProvider while it is being passed to the ApiUtil factory.
    appComponent.apiUtilProvider = DoubleCheck.provider(ApiUtil_Factory.create(appComponent.haramainApiProvider, appComponent.dbAdapterProvider = DoubleCheck.provider(new DbAdapterFactory(appModule, appComponent.databaseProvider)), appComponent.sharedPreferencesProvider));
    // shuyookhModelProvider is assigned inside this expression because the entries presenter
    // factory on the next line reuses that same wrapped instance.
    appComponent.shuyookhDataProvider = DoubleCheck.provider(new IndexedFactory(1, appComponent.shuyookhModelProvider = DoubleCheck.provider(new ShuyookhModelFactory(appComponent.apiUtilProvider))));
    appComponent.entriesPresenterProvider = DoubleCheck.provider(new EntriesPresenterFactory(appComponent.apiUtilProvider, appComponent.shuyookhModelProvider, appComponent.analyticsProvider));
    // Assigned only after every provider is wired, so the getter below succeeds.
    applicationComponent = appComponent;
    // This first get() builds the SharedPreferences instance and, through it, the context
    // provider.
    SharedPreferences sp = getApplicationComponent().sharedPreferencesProvider.get();
    if (sp == null) {
      Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
      throw null;
    } else {
      // "default" is returned when no theme has been saved; the null check below guards the
      // nullable return type.
      String storedTheme = sp.getString(getString(R.string.prefs_app_theme), "default");
      if (storedTheme == null) {
        storedTheme = "default";
      }
      ThemeManager.apply(storedTheme);
    }
  }
}
