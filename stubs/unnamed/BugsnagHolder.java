package unnamed;

import com.bugsnag.android.Client;

/** Stand-in for Bugsnag's static entry point: the one client of the process and its lock. */
public final class BugsnagHolder {
  public static final Object lock = new Object();
  public static Client client;

  public static Client getClient() {
    if (client == null) {
      throw new IllegalStateException("You must call Bugsnag.start before any other Bugsnag methods");
    }
    return client;
  }
}
