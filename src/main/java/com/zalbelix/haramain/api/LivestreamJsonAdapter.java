/*
 * Converts Livestream objects to and from JSON objects keyed location_id, video_id and
 * last_updated. fromJson collects each known key into a boxed local and skips unknown keys. It
 * checks the required ones only after endObject, because keys may come in any order. toJson always
 * writes all three keys in that fixed order.
 */
package com.zalbelix.haramain.api;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

/**
 * Reads and writes Livestream objects. location_id and last_updated are required; video_id may be
 * null or missing.
 */
public final class LivestreamJsonAdapter extends JsonAdapter<Livestream> {
  /**
   * The order here fixes the selectName indexes 0, 1 and 2 used in the switch; reordering it means
   * changing the cases too.
   */
  private final JsonReader.Options options =
      JsonReader.Options.of("location_id", "video_id", "last_updated");

  private final JsonAdapter<Integer> intAdapter;

  private final JsonAdapter<String> nullableStringAdapter;

  private final JsonAdapter<Long> longAdapter;

  public LivestreamJsonAdapter(Moshi moshi) {
    super();
    intAdapter = moshi.adapter(Integer.TYPE, Util.NO_ANNOTATIONS, "locationId");
    nullableStringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "videoId");
    longAdapter = moshi.adapter(Long.TYPE, Util.NO_ANNOTATIONS, "lastUpdated");
  }

  @Override
  public Livestream fromJson(JsonReader reader) throws IOException {
    reader.beginObject();
    Integer locationId = null;
    String videoId = null;
    Long lastUpdated = null;
    // A repeated key simply overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext())  {
      switch (reader.selectName(options)) {
      case 0:
        // location_id
        locationId = intAdapter.fromJson(reader);
        if (locationId == null) {
          // An explicit null fails here with unexpectedNull, while an absent key fails after the
          // loop with missingProperty.
          throw Util.unexpectedNull("locationId", "location_id", reader);
        }
        break;
      case 1:
        // video_id
        videoId = nullableStringAdapter.fromJson(reader);
        break;
      case 2:
        // last_updated
        lastUpdated = longAdapter.fromJson(reader);
        if (lastUpdated == null) {
          throw Util.unexpectedNull("lastUpdated", "last_updated", reader);
        }
        break;
      case -1:
        // Unknown name, skip it.
        reader.skipName();
        reader.skipValue();
        break;
      }
    }
    reader.endObject();
    if (locationId == null) {
      throw Util.missingProperty("locationId", "location_id", reader);
    }
    if (lastUpdated == null) {
      throw Util.missingProperty("lastUpdated", "last_updated", reader);
    }
    return new Livestream(locationId, videoId, lastUpdated);
  }

  @Override
  public void toJson(JsonWriter writer, Livestream value) throws IOException {
    if (value == null) {
      // The adapter itself does not accept null; nullSafe wraps it for nullable values.
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("location_id");
    intAdapter.toJson(writer, value.getLocationId());
    writer.name("video_id");
    nullableStringAdapter.toJson(writer, value.getVideoId());
    writer.name("last_updated");
    longAdapter.toJson(writer, value.getLastUpdated());
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(Livestream)";
  }
}
