/*
 * Reads only two meta-data keys, unlike Bugsnag's own reader, which reads many more.
 */
package unnamed;

import android.os.Bundle;

/** Stand-in for Bugsnag's manifest reader: builds the configuration from the manifest's meta-data. */
public final class BugsnagManifestReader {
  static final String API_KEY = "com.bugsnag.android.API_KEY";
  static final String RELEASE_STAGE = "com.bugsnag.android.RELEASE_STAGE";

  public static BugsnagStartConfig fromMetadata(Bundle data) {
    String apiKey = data == null ? null : data.getString(API_KEY);
    if (apiKey == null) {
      throw new IllegalArgumentException("No Bugsnag API key set");
    }
    BugsnagConfiguration configuration = new BugsnagConfiguration(apiKey);
    configuration.releaseStage = data.getString(RELEASE_STAGE, "production");
    return new BugsnagStartConfig(configuration);
  }
}
