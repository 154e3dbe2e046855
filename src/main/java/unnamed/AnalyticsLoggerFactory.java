/*
 * A provider that builds a new AnalyticsLogger on every get and caches none.
 */
package unnamed;

import javax.inject.Provider;

/** Provides the app's analytics. */
public final class AnalyticsLoggerFactory implements Provider<AnalyticsLogger> {
  @Override
  public AnalyticsLogger get() {
    return new AnalyticsLogger();
  }
}
