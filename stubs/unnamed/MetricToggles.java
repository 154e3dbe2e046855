package unnamed;

/** Stand-in for the metric switches of Bugsnag's configuration (the copy in unnamed/ names it). */
public final class MetricToggles {
  public boolean enabled;

  public MetricToggles(boolean enabled, boolean sessions, boolean breadcrumbs, boolean internal) {
    this.enabled = enabled;
  }
}
