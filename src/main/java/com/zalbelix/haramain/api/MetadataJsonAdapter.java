/*
 * Converts Metadata objects to and from JSON, where two of the three constructor parameters have
 * defaults. fromJson records in a bit mask which of those it read. When both were present it calls
 * the constructor directly. Otherwise it calls the synthetic defaults constructor, which is looked
 * up once by reflection and cached, and passes it the mask so that unset parameters take their
 * defaults. toJson writes all three keys every time.
 */
package com.zalbelix.haramain.api;

import java.io.IOException;
import java.lang.reflect.Constructor;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

/**
 * Reads and writes Metadata objects. last_updated is required; next_entry_id and max_entry_id may
 * be left out and then take the constructor defaults (-1 and null).
 */
public final class MetadataJsonAdapter extends JsonAdapter<Metadata> {
  private final JsonReader.Options options =
      JsonReader.Options.of("next_entry_id", "last_updated", "max_entry_id");

  private final JsonAdapter<Long> longAdapter;

  private final JsonAdapter<Long> nullableLongAdapter;

  /**
   * The cached synthetic constructor; it is volatile so other threads see a finished lookup, and
   * two threads racing only look it up twice.
   */
  private volatile Constructor<Metadata> constructorRef;

  public MetadataJsonAdapter(Moshi moshi) {
    super();
    longAdapter = moshi.adapter(Long.TYPE, Util.NO_ANNOTATIONS, "nextEntryId");
    nullableLongAdapter = moshi.adapter(Long.class, Util.NO_ANNOTATIONS, "maxEntryId");
  }

  @Override
  public Metadata fromJson(JsonReader reader) throws IOException {
    try {
      // A placeholder for the primitive parameter; while bit 0 stays set, the defaults constructor
      // ignores it.
      Long nextEntryId = 0L;
      reader.beginObject();
      // Starts with all bits set; each defaulted parameter that is read clears its bit, and a bit
      // left set tells the defaults constructor to use that default.
      int mask = -1;
      Long lastUpdated = null;
      Long maxEntryId = null;
      while (reader.hasNext())  {
        switch (reader.selectName(options)) {
        case 0:
          // next_entry_id
          nextEntryId = longAdapter.fromJson(reader);
          if (nextEntryId == null) {
            throw Util.unexpectedNull("nextEntryId", "next_entry_id", reader);
          }
          // Bit 0 is nextEntryId, the 1st constructor parameter.
          mask &= 0xFFFFFFFE;
          break;
        case 1:
          // last_updated
          lastUpdated = longAdapter.fromJson(reader);
          if (lastUpdated == null) {
            throw Util.unexpectedNull("lastUpdated", "last_updated", reader);
          }
          break;
        case 2:
          // max_entry_id
          maxEntryId = nullableLongAdapter.fromJson(reader);
          // Bit 2 is maxEntryId, the 3rd constructor parameter.
          mask &= 0xFFFFFFFB;
          break;
        case -1:
          // Unknown name, skip it.
          reader.skipName();
          reader.skipValue();
          break;
        }
      }
      reader.endObject();
      // 0xFFFFFFFA is -1 with bits 0 and 2 cleared (0xFFFFFFFF & ~0x1 & ~0x4), reached only when
      // both next_entry_id and max_entry_id were read; a body with just last_updated leaves the
      // mask at -1 and takes the reflective path.
      if (mask == 0xFFFFFFFA) {
        // All parameters with defaults are set, invoke the constructor directly
        if (lastUpdated == null) {
          throw Util.missingProperty("lastUpdated", "last_updated", reader);
        }
        return new Metadata(nextEntryId, lastUpdated, maxEntryId);
      } else {
        // Reflectively invoke the synthetic defaults constructor
        Constructor<Metadata> localConstructor = constructorRef;
        if (localConstructor == null) {
          localConstructor = Metadata.class.getDeclaredConstructor(Long.TYPE, Long.TYPE,
              Long.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
          constructorRef = localConstructor;
        }
        if (lastUpdated == null) {
          throw Util.missingProperty("lastUpdated", "last_updated", reader);
        }
        // The arguments follow the lookup signature: the three values, then the mask, then null
        // for the marker parameter.
        return localConstructor.newInstance(
            nextEntryId,
            lastUpdated,
            maxEntryId,
            mask,
            null);
      }
    } catch (Throwable thrown) {
      // Reflection adds checked exceptions such as NoSuchMethodException; every throwable,
      // IOExceptions included, leaves unchanged through rethrow.
      throw rethrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Metadata value) throws IOException {
    if (value == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("next_entry_id");
    longAdapter.toJson(writer, value.getNextEntryId());
    writer.name("last_updated");
    longAdapter.toJson(writer, value.getLastUpdated());
    writer.name("max_entry_id");
    nullableLongAdapter.toJson(writer, value.getMaxEntryId());
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(Metadata)";
  }

  // Rethrows any throwable unchanged without declaring checked exceptions
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast to T lets a checked exception pass without being declared; the
    // RuntimeException return type only lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
