package com.bugsnag.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BugsnagStartConfig;

/**
 * Stand-in for Bugsnag's client (crash reporting is not served here). It sends nothing: errors and
 * breadcrumbs are kept in memory so that a test can read what the app reported.
 */
public final class Client {
  public final BugsnagStartConfig config;
  public final List<Throwable> errors = Collections.synchronizedList(new ArrayList<>());
  public final List<String> breadcrumbs = Collections.synchronizedList(new ArrayList<>());
  public final Logger logger = message -> breadcrumbs.add("warning: " + message);

  public Client(Context context, BugsnagStartConfig config) {
    this.config = config;
  }

  public void notify(Throwable error) {
    errors.add(error);
  }

  public void leaveBreadcrumb(String message) {
    breadcrumbs.add(message);
  }

  /** The client's internal logger. */
  public interface Logger {
    void w(String message);
  }
}
