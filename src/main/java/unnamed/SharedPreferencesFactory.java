/*
 * Hands out the default SharedPreferences of the Context taken from its provider on each get.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import javax.inject.Provider;

/** Provides the default shared preferences, where the settings screen keeps its values. */
public final class SharedPreferencesFactory implements Provider<SharedPreferences> {
  private final AppModule module;
  private final Provider<Context> context;

  public SharedPreferencesFactory(AppModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override
  public SharedPreferences get() {
    // The default preferences are one file per package, so the settings screen and every get see
    // the same values.
    return PreferenceManager.getDefaultSharedPreferences(context.get());
  }
}
