/*
 * Builds ApiUtil instances for dependency injection. create stores three providers, and each get
 * call asks every provider for its current value and hands the HaramainApi, DbAdapter and
 * SharedPreferences to newInstance, which runs the ApiUtil constructor. newInstance can also be
 * called directly when the three objects are already at hand.
 */
package com.zalbelix.haramain.api;

import android.content.SharedPreferences;

import unnamed.DbAdapter;
import javax.inject.Provider;

public final class ApiUtil_Factory implements Provider<ApiUtil> {
  private final Provider<HaramainApi> apiProvider;

  private final Provider<DbAdapter> dbAdapterProvider;

  private final Provider<SharedPreferences> prefsProvider;

  /**
   * Private, so instances come only through create.
   */
  private ApiUtil_Factory(
      Provider<HaramainApi> apiProvider,
      Provider<DbAdapter> dbAdapterProvider,
      Provider<SharedPreferences> prefsProvider) {
    this.apiProvider = apiProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ApiUtil get() {
    // Every call builds a new ApiUtil; whether its three dependencies are shared between calls is
    // up to the providers.
    return newInstance(apiProvider.get(), dbAdapterProvider.get(), prefsProvider.get());
  }

  public static ApiUtil_Factory create(
      Provider<HaramainApi> apiProvider,
      Provider<DbAdapter> dbAdapterProvider,
      Provider<SharedPreferences> prefsProvider) {
    return new ApiUtil_Factory(apiProvider, dbAdapterProvider, prefsProvider);
  }

  public static ApiUtil newInstance(
      HaramainApi api, DbAdapter dbAdapter, SharedPreferences prefs) {
    return new ApiUtil(api, dbAdapter, prefs);
  }
}
