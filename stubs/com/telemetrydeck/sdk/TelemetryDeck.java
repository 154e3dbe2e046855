package com.telemetrydeck.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the TelemetryDeck analytics service, which is not served here. It sends nothing:
 * each signal is kept in {@link #signals} so that a test can read what the app reported.
 */
public final class TelemetryDeck {
  public static final List<Signal> signals = Collections.synchronizedList(new ArrayList<>());

  private TelemetryDeck() {}

  public static void signal(String type, Map<String, String> payload) {
    signals.add(new Signal(type, new LinkedHashMap<>(payload)));
  }

  public static final class Signal {
    public final String type;
    public final Map<String, String> payload;

    Signal(String type, Map<String, String> payload) {
      this.type = type;
      this.payload = payload;
    }
  }
}
