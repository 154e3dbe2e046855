/*
 * Converts Sheikh objects to and from JSON with the keys id, name, name_ar and location_id.
 * fromJson reads keys in any order into boxed locals, skipping unknown ones. It builds the Sheikh
 * only after checking that each key was present, and null values fail as soon as they are read.
 * Each inner adapter serves two keys: one int adapter for both ids and one string adapter for both
 * names.
 */
package com.zalbelix.haramain.api;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

/**
 * Reads and writes Sheikh objects. id, name, name_ar and location_id are all required and never
 * null.
 */
public final class SheikhJsonAdapter extends JsonAdapter<Sheikh> {
  /**
   * Indexes 0 to 3 here are the switch cases below, so the two must stay in the same order.
   */
  private final JsonReader.Options options =
      JsonReader.Options.of("id", "name", "name_ar", "location_id");

  /**
   * Serves both id and location_id.
   */
  private final JsonAdapter<Integer> intAdapter;

  private final JsonAdapter<String> stringAdapter;

  public SheikhJsonAdapter(Moshi moshi) {
    super();
    intAdapter = moshi.adapter(Integer.TYPE, Util.NO_ANNOTATIONS, "sheikhId");
    stringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "sheikhName");
  }

  @Override
  public Sheikh fromJson(JsonReader reader) throws IOException {
    reader.beginObject();
    Integer sheikhId = null;
    String sheikhName = null;
    String sheikhNameArabic = null;
    Integer locationId = null;
    // Duplicate keys overwrite, so the last value read wins.
    while (reader.hasNext())  {
      switch (reader.selectName(options)) {
      case 0:
        // id
        sheikhId = intAdapter.fromJson(reader);
        if (sheikhId == null) {
          // unexpectedNull names both the Java property and the JSON key, here sheikhId and id.
          throw Util.unexpectedNull("sheikhId", "id", reader);
        }
        break;
      case 1:
        // name
        sheikhName = stringAdapter.fromJson(reader);
        if (sheikhName == null) {
          throw Util.unexpectedNull("sheikhName", "name", reader);
        }
        break;
      case 2:
        // name_ar
        sheikhNameArabic = stringAdapter.fromJson(reader);
        if (sheikhNameArabic == null) {
          throw Util.unexpectedNull("sheikhNameArabic", "name_ar", reader);
        }
        break;
      case 3:
        // location_id
        locationId = intAdapter.fromJson(reader);
        if (locationId == null) {
          throw Util.unexpectedNull("locationId", "location_id", reader);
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
    // These are checked only after endObject because any key may still come later in the object;
    // the first missing one in this order is reported.
    if (sheikhId == null) {
      throw Util.missingProperty("sheikhId", "id", reader);
    }
    if (sheikhName == null) {
      throw Util.missingProperty("sheikhName", "name", reader);
    }
    if (sheikhNameArabic == null) {
      throw Util.missingProperty("sheikhNameArabic", "name_ar", reader);
    }
    if (locationId == null) {
      throw Util.missingProperty("locationId", "location_id", reader);
    }
    return new Sheikh(sheikhId, sheikhName, sheikhNameArabic, locationId);
  }

  @Override
  public void toJson(JsonWriter writer, Sheikh value) throws IOException {
    if (value == null) {
      // Passing null is rejected; nullable Sheikh values need nullSafe.
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    // Keys are written every time, in the same order as options.
    writer.beginObject();
    writer.name("id");
    intAdapter.toJson(writer, value.getSheikhId());
    writer.name("name");
    stringAdapter.toJson(writer, value.getSheikhName());
    writer.name("name_ar");
    stringAdapter.toJson(writer, value.getSheikhNameArabic());
    writer.name("location_id");
    intAdapter.toJson(writer, value.getLocationId());
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(Sheikh)";
  }
}
