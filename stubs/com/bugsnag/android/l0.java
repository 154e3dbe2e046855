package com.bugsnag.android;

/** Stand-in for Bugsnag's metadata store (R8 name l0) that its configuration creates empty. */
public final class l0 {
  public l0(int size) {}
}
