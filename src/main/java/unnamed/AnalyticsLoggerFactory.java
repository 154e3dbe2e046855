package unnamed;

import javax.inject.Provider;

/** Provides the app's analytics. */
public final class AnalyticsLoggerFactory implements Provider<PreferenceStore> {
  @Override
  public PreferenceStore get() {
    return new PreferenceStore();
  }
}
