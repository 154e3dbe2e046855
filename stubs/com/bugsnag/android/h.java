package com.bugsnag.android;

/** Stand-in for Bugsnag's delivery interface (R8 name h); the stand-in client delivers nothing. */
public interface h {}
