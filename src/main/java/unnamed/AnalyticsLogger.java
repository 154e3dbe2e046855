package unnamed;

import com.telemetrydeck.sdk.TelemetryDeck;

import java.util.HashMap;
import java.util.Map;

/** The app's analytics: each event goes to the analytics service with its parameters as text. */
public class AnalyticsLogger {
  public void logEvent(String name, Map<String, ?> params) {
    Map<String, String> payload = new HashMap<>();
    // Every value is turned into text, and a null value is sent as "null".
    for (Map.Entry<String, ?> param : params.entrySet()) {
      payload.put(param.getKey(), String.valueOf(param.getValue()));
    }
    TelemetryDeck.signal(name, payload);
  }
}
