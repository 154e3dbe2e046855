/*
 * Converts EntryInfo objects to and from JSON objects with the keys url, alts, text, sheikh and
 * type. fromJson reads keys in any order, skips unknown ones and gathers the values in locals.
 * When both sheikh and type were present it uses the plain constructor; otherwise it uses a cached
 * reflective constructor that receives a bitmask of parameters left to their defaults. toJson
 * writes all five keys in a fixed order.
 */
package com.zalbelix.haramain.api;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;

import com.squareup.moshi.Types;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

public final class EntryInfoJsonAdapter extends JsonAdapter<EntryInfo> {
  /**
   * The order of these names fixes the indexes selectName returns, from url at 0 to type at 4,
   * matching the switch cases.
   */
  private final JsonReader.Options options = JsonReader.Options.of("url", "alts", "text", "sheikh",
      "type");

  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<List<String>> listOfStringAdapter;

  /**
   * Looked up on first need and kept; volatile so the stored reference is seen by other threads,
   * and a race between two threads only repeats the lookup.
   */
  private volatile Constructor<EntryInfo> constructorRef;

  public EntryInfoJsonAdapter(Moshi moshi) {
    super();
    stringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "url");
    listOfStringAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), Util.NO_ANNOTATIONS, "alts");
  }

  @Override
  public EntryInfo fromJson(JsonReader reader) throws IOException {
    try {
      reader.beginObject();
      // All bits start set, and a bit is cleared only when its defaulted parameter is read: bit 3
      // for sheikh and bit 4 for type, their constructor positions counted from 0.
      int mask = -1;
      String url = null;
      List<String> alts = null;
      String text = null;
      String sheikh = null;
      String type = null;
      while (reader.hasNext())  {
        switch (reader.selectName(options)) {
        case 0:
          // url
          url = stringAdapter.fromJson(reader);
          // A key present with JSON null fails here as an unexpected null, while an absent key is
          // reported only after the object ends; a repeated key keeps its last value.
          if (url == null) {
            throw Util.unexpectedNull("url", "url", reader);
          }
          break;
        case 1:
          // alts
          alts = listOfStringAdapter.fromJson(reader);
          if (alts == null) {
            throw Util.unexpectedNull("alts", "alts", reader);
          }
          break;
        case 2:
          // text
          text = stringAdapter.fromJson(reader);
          if (text == null) {
            throw Util.unexpectedNull("text", "text", reader);
          }
          break;
        case 3:
          // sheikh
          sheikh = stringAdapter.fromJson(reader);
          if (sheikh == null) {
            throw Util.unexpectedNull("sheikh", "sheikh", reader);
          }
          // Clears bit 3 (value 8) only after the null check, so a cleared bit always means a
          // non-null sheikh.
          mask &= 0xFFFFFFF7;
          break;
        case 4:
          // type
          type = stringAdapter.fromJson(reader);
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader);
          }
          mask &= 0xFFFFFFEF;
          break;
        // Both the name and the value are consumed so the reader stays positioned at the next key.
        case -1:
          // Unknown name, skip it.
          reader.skipName();
          reader.skipValue();
          break;
        }
      }
      reader.endObject();
      // 0xFFFFFFE7 is -1 with 8 and 16 removed, so it matches only when both sheikh and type were
      // read; url, alts and text have no bits and are checked separately.
      if (mask == 0xFFFFFFE7) {
        // All parameters with defaults are set, invoke the constructor directly
        if (url == null) {
          throw Util.missingProperty("url", "url", reader);
        }
        if (alts == null) {
          throw Util.missingProperty("alts", "alts", reader);
        }
        if (text == null) {
          throw Util.missingProperty("text", "text", reader);
        }
        // requireNonNull cannot fail here, because the mask shows both values were read as
        // non-null strings.
        return new EntryInfo(url, alts, text, Objects.requireNonNull(sheikh), Objects.requireNonNull(type));
      } else {
        // Reflectively invoke the synthetic defaults constructor
        Constructor<EntryInfo> localConstructor = constructorRef;
        // The parameter list is the five fields, the int mask and the marker type, in that order;
        // if no such constructor exists, NoSuchMethodException passes out through the catch.
        if (localConstructor == null) {
          localConstructor = EntryInfo.class.getDeclaredConstructor(String.class, List.class,
              String.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
          constructorRef = localConstructor;
        }
        if (url == null) {
          throw Util.missingProperty("url", "url", reader);
        }
        if (alts == null) {
          throw Util.missingProperty("alts", "alts", reader);
        }
        if (text == null) {
          throw Util.missingProperty("text", "text", reader);
        }
        // Example: with sheikh absent, only bit 4 is cleared, so bit 3 stays set, the null local
        // is passed in sheikh's slot and the constructor is told to use its default; the final
        // null fills the marker slot.
        return localConstructor.newInstance(
            url,
            alts,
            text,
            sheikh,
            type,
            mask,
            null);
      }
    } catch (Throwable thrown) {
      // Every failure, including reflective ones such as InvocationTargetException, leaves
      // unchanged and unwrapped.
      throw rethrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, EntryInfo value) throws IOException {
    // A null value never reaches the writer.
    if (value == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    // Every key is written, sheikh and type included, so reading this output back clears both mask
    // bits.
    writer.beginObject();
    writer.name("url");
    stringAdapter.toJson(writer, value.getUrl());
    writer.name("alts");
    listOfStringAdapter.toJson(writer, value.getAlts());
    writer.name("text");
    stringAdapter.toJson(writer, value.getText());
    writer.name("sheikh");
    stringAdapter.toJson(writer, value.getSheikh());
    writer.name("type");
    stringAdapter.toJson(writer, value.getType());
    writer.endObject();
  }

  @Override
  public String toString() {
    // 31 is the exact length of the result: the 20-character prefix, two parentheses and the
    // 9-character name.
    StringBuilder sb = new StringBuilder(31);
    sb.append("GeneratedJsonAdapter").append('(').append("EntryInfo").append(')');
    return sb.toString();
  }

  // Rethrows any throwable unchanged without declaring checked exceptions
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
