/*
 * Converts Entry objects to and from JSON objects with fifteen keys, all snake_case except
 * isFavorite. fromJson makes one pass over the object, storing each value in a local and clearing
 * a mask bit for each of the four defaulted parameters it sees: sheikh, second_sheikh,
 * third_sheikh and isFavorite. After the object closes it checks seven required fields and builds
 * the Entry with the plain constructor if all four defaulted keys were read, or else through a
 * reflective constructor cached in constructorRef that receives the mask. toJson writes every key
 * in the order of the options list.
 */
package com.zalbelix.haramain.api;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

import com.squareup.moshi.Types;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

public final class EntryJsonAdapter extends JsonAdapter<Entry> {
  /**
   * A name's index here is what selectName returns and the case number below, from id at 0 to
   * isFavorite at 14; JSON names map to differently spelled locals, such as entry_date to
   * entryDate.
   */
  private final JsonReader.Options options =
      JsonReader.Options.of("id", "entry_date", "hijri_date", "title", "entry_type",
      "entry_subtype", "entry_type_text", "sura_text", "urls", "videos", "sheikh",
      "second_sheikh", "third_sheikh", "post_url", "isFavorite");

  private final JsonAdapter<Integer> intAdapter;

  private final JsonAdapter<String> stringAdapter;

  /**
   * Same String type as stringAdapter; the difference is that its reads are never null-checked, so
   * hijri_date, entry_type_text, sura_text and post_url accept JSON null.
   */
  private final JsonAdapter<String> nullableStringAdapter;

  private final JsonAdapter<List<EntryInfo>> listOfEntryInfoAdapter;

  private final JsonAdapter<List<String>> listOfStringAdapter;

  private final JsonAdapter<Boolean> booleanAdapter;

  private volatile Constructor<Entry> constructorRef;

  public EntryJsonAdapter(Moshi moshi) {
    super();
    // One int adapter serves id, entry_type, entry_subtype and all three sheikh keys;
    // booleanAdapter serves only isFavorite.
    intAdapter = moshi.adapter(Integer.TYPE, Util.NO_ANNOTATIONS, "id");
    stringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "entryDate");
    nullableStringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "hijriDate");
    listOfEntryInfoAdapter = moshi.adapter(Types.newParameterizedType(List.class, EntryInfo.class), Util.NO_ANNOTATIONS,
        "urls");
    listOfStringAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), Util.NO_ANNOTATIONS, "videos");
    booleanAdapter = moshi.adapter(Boolean.TYPE, Util.NO_ANNOTATIONS, "isFavorite");
  }

  @Override
  public Entry fromJson(JsonReader reader) throws IOException {
    try {
      // Placeholders for the defaulted primitive parameters: if a key is absent, these values
      // still reach the reflective constructor, whose int and boolean slots cannot take null when
      // unboxed, while the still-set mask bits select the defaults.
      Integer sheikh = 0;
      Integer secondSheikh = 0;
      Integer thirdSheikh = 0;
      Boolean isFavorite = false;
      reader.beginObject();
      // Bits 10, 11, 12 and 14 track sheikh, secondSheikh, thirdSheikh and isFavorite, matching
      // their parameter positions.
      int mask = -1;
      // Required fields stay null until read, so null after the loop means the key never appeared.
      Integer id = null;
      String entryDate = null;
      String hijriDate = null;
      String title = null;
      Integer entryType = null;
      Integer entrySubtype = null;
      String entryTypeText = null;
      String suraText = null;
      List<EntryInfo> urls = null;
      List<String> videos = null;
      String postUrl = null;
      while (reader.hasNext())  {
        switch (reader.selectName(options)) {
        case 0:
          // id
          id = intAdapter.fromJson(reader);
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader);
          }
          break;
        case 1:
          // entryDate
          entryDate = stringAdapter.fromJson(reader);
          if (entryDate == null) {
            throw Util.unexpectedNull("entryDate", "entry_date", reader);
          }
          break;
        // No null check follows: a JSON null leaves hijriDate null, the same as an absent key.
        case 2:
          // hijriDate
          hijriDate = nullableStringAdapter.fromJson(reader);
          break;
        case 3:
          // title
          title = stringAdapter.fromJson(reader);
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader);
          }
          break;
        case 4:
          // entryType
          entryType = intAdapter.fromJson(reader);
          if (entryType == null) {
            throw Util.unexpectedNull("entryType", "entry_type", reader);
          }
          break;
        case 5:
          // entrySubtype
          entrySubtype = intAdapter.fromJson(reader);
          if (entrySubtype == null) {
            throw Util.unexpectedNull("entrySubtype", "entry_subtype", reader);
          }
          break;
        case 6:
          // entryTypeText
          entryTypeText = nullableStringAdapter.fromJson(reader);
          break;
        case 7:
          // suraText
          suraText = nullableStringAdapter.fromJson(reader);
          break;
        case 8:
          // urls
          urls = listOfEntryInfoAdapter.fromJson(reader);
          if (urls == null) {
            throw Util.unexpectedNull("urls", "urls", reader);
          }
          break;
        case 9:
          // videos
          videos = listOfStringAdapter.fromJson(reader);
          if (videos == null) {
            throw Util.unexpectedNull("videos", "videos", reader);
          }
          break;
        case 10:
          // sheikh
          sheikh = intAdapter.fromJson(reader);
          if (sheikh == null) {
            throw Util.unexpectedNull("sheikh", "sheikh", reader);
          }
          // 0xFFFFFBFF clears bit 10 (value 1024); the clear comes after the null check, so a
          // cleared bit implies a value was read.
          mask &= 0xFFFFFBFF;
          break;
        case 11:
          // secondSheikh
          secondSheikh = intAdapter.fromJson(reader);
          if (secondSheikh == null) {
            throw Util.unexpectedNull("secondSheikh", "second_sheikh", reader);
          }
          mask &= 0xFFFFF7FF;
          break;
        case 12:
          // thirdSheikh
          thirdSheikh = intAdapter.fromJson(reader);
          if (thirdSheikh == null) {
            throw Util.unexpectedNull("thirdSheikh", "third_sheikh", reader);
          }
          mask &= 0xFFFFEFFF;
          break;
        case 13:
          // postUrl
          postUrl = nullableStringAdapter.fromJson(reader);
          break;
        case 14:
          // isFavorite
          isFavorite = booleanAdapter.fromJson(reader);
          if (isFavorite == null) {
            throw Util.unexpectedNull("isFavorite", "isFavorite", reader);
          }
          // Bit 13, post_url's position, is never cleared because post_url has no default and is
          // passed as read, null when absent.
          mask &= 0xFFFFBFFF;
          break;
        // Unknown keys are consumed and ignored, so extra keys in a response do not fail the
        // parse.
        case -1:
          // Unknown name, skip it.
          reader.skipName();
          reader.skipValue();
          break;
        }
      }
      reader.endObject();
      // 0xFFFFA3FF is -1 with 0x400, 0x800, 0x1000 and 0x4000 removed (0x5C00 in all), so it
      // matches only when all four defaulted keys were read.
      if (mask == 0xFFFFA3FF) {
        // All parameters with defaults are set, invoke the constructor directly
        if (id == null) {
          // Required keys are checked in field order, so the error names only the first one
          // missing, starting with id.
          throw Util.missingProperty("id", "id", reader);
        }
        if (entryDate == null) {
          throw Util.missingProperty("entryDate", "entry_date", reader);
        }
        if (title == null) {
          throw Util.missingProperty("title", "title", reader);
        }
        if (entryType == null) {
          throw Util.missingProperty("entryType", "entry_type", reader);
        }
        if (entrySubtype == null) {
          throw Util.missingProperty("entrySubtype", "entry_subtype", reader);
        }
        if (urls == null) {
          throw Util.missingProperty("urls", "urls", reader);
        }
        if (videos == null) {
          throw Util.missingProperty("videos", "videos", reader);
        }
        // The nullable strings go in as read and may be null here.
        return new Entry(
            id,
            entryDate,
            hijriDate,
            title,
            entryType,
            entrySubtype,
            entryTypeText,
            suraText,
            urls,
            videos,
            sheikh,
            secondSheikh,
            thirdSheikh,
            postUrl,
            isFavorite);
      } else {
        // Reflectively invoke the synthetic defaults constructor
        Constructor<Entry> localConstructor = constructorRef;
        // The lookup matches the fifteen fields followed by the int mask and the marker;
        // Integer.TYPE and Boolean.TYPE match the primitive int and boolean parameters.
        if (localConstructor == null) {
          localConstructor = Entry.class.getDeclaredConstructor(Integer.TYPE, String.class,
              String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, String.class,
              List.class, List.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class,
              Boolean.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
          constructorRef = localConstructor;
        }
        // These checks repeat the direct branch because the mask covers only the four defaulted
        // fields, not the seven required ones.
        if (id == null) {
          throw Util.missingProperty("id", "id", reader);
        }
        if (entryDate == null) {
          throw Util.missingProperty("entryDate", "entry_date", reader);
        }
        if (title == null) {
          throw Util.missingProperty("title", "title", reader);
        }
        if (entryType == null) {
          throw Util.missingProperty("entryType", "entry_type", reader);
        }
        if (entrySubtype == null) {
          throw Util.missingProperty("entrySubtype", "entry_subtype", reader);
        }
        if (urls == null) {
          throw Util.missingProperty("urls", "urls", reader);
        }
        if (videos == null) {
          throw Util.missingProperty("videos", "videos", reader);
        }
        // Example: a response with sheikh but without second_sheikh, third_sheikh and isFavorite
        // leaves mask at 0xFFFFFBFF; secondSheikh and thirdSheikh go in as 0 and isFavorite as
        // false, and the set bits 11, 12 and 14 make the constructor use its defaults instead.
        return localConstructor.newInstance(
            id,
            entryDate,
            hijriDate,
            title,
            entryType,
            entrySubtype,
            entryTypeText,
            suraText,
            urls,
            videos,
            sheikh,
            secondSheikh,
            thirdSheikh,
            postUrl,
            isFavorite,
            mask,
            null);
      }
    } catch (Throwable thrown) {
      // Every failure, reflective ones included, leaves unchanged.
      throw rethrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Entry value) throws IOException {
    if (value == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    // Keys use the same spelling and order as the options list, so fromJson can read this output;
    // nullable strings go through nullableStringAdapter, and whether a null becomes JSON null or
    // drops the key follows the writer's serializeNulls setting.
    writer.beginObject();
    writer.name("id");
    intAdapter.toJson(writer, value.getId());
    writer.name("entry_date");
    stringAdapter.toJson(writer, value.getEntryDate());
    writer.name("hijri_date");
    nullableStringAdapter.toJson(writer, value.getHijriDate());
    writer.name("title");
    stringAdapter.toJson(writer, value.getTitle());
    writer.name("entry_type");
    intAdapter.toJson(writer, value.getEntryType());
    writer.name("entry_subtype");
    intAdapter.toJson(writer, value.getEntrySubtype());
    writer.name("entry_type_text");
    nullableStringAdapter.toJson(writer, value.getEntryTypeText());
    writer.name("sura_text");
    nullableStringAdapter.toJson(writer, value.getSuraText());
    writer.name("urls");
    listOfEntryInfoAdapter.toJson(writer, value.getUrls());
    writer.name("videos");
    listOfStringAdapter.toJson(writer, value.getVideos());
    writer.name("sheikh");
    intAdapter.toJson(writer, value.getSheikh());
    writer.name("second_sheikh");
    intAdapter.toJson(writer, value.getSecondSheikh());
    writer.name("third_sheikh");
    intAdapter.toJson(writer, value.getThirdSheikh());
    writer.name("post_url");
    nullableStringAdapter.toJson(writer, value.getPostUrl());
    writer.name("isFavorite");
    booleanAdapter.toJson(writer, value.isFavorite());
    writer.endObject();
  }

  @Override
  public String toString() {
    // 27 equals 20 + 1 + 5 + 1, the exact length of the resulting text.
    StringBuilder sb = new StringBuilder(27);
    sb.append("GeneratedJsonAdapter").append('(').append("Entry").append(')');
    return sb.toString();
  }

  // Rethrows any throwable unchanged without declaring checked exceptions
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
