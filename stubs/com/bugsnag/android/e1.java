package com.bugsnag.android;

/** Stand-in for Bugsnag's app-info holder (R8 name e1) that its configuration creates empty. */
public final class e1 {
  public e1(Object app, Object version, Object buildUuid) {}
}
