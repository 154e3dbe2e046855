package com.bugsnag.android;

/** Stand-in for Bugsnag's user store (R8 name m0) that its configuration creates empty. */
public final class m0 {
  public m0(int size) {}
}
