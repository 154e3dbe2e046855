package unnamed;

import android.util.Log;

import timber.log.Timber;

/** Sends the app's log to crash reporting: errors with a throwable are reported, the rest kept as breadcrumbs. */
public final class LoggingTree extends Timber.Tree {
  @Override
  protected void log(int priority, String tag, String message, Throwable t) {
    // Verbose and debug lines are dropped here; only info and above go to crash reporting.
    if (priority < Log.INFO) {
      return;
    }
    // Only an error with a throwable becomes a report. Warnings, and errors without a throwable,
    // stay breadcrumbs.
    if (t != null && priority >= Log.ERROR) {
      BugsnagHolder.getClient().notify(t);
    } else {
      BugsnagHolder.getClient().leaveBreadcrumb(message);
    }
  }
}
