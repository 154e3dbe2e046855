package unnamed;

/** Stand-in for Bugsnag's start configuration: it wraps the configuration copy in unnamed/. */
public final class BugsnagStartConfig {
  public final Object configuration;

  public BugsnagStartConfig(BugsnagConfiguration configuration) {
    this.configuration = configuration;
  }
}
