/*
 * Converts EntryResult objects to and from JSON objects with the keys metadata, entries, updates
 * and livestreams. fromJson hands each value to a nested adapter taken from the Moshi instance, so
 * entries and updates are parsed element by element through one List of Entry adapter. Only
 * livestreams has a default: if it was read the plain constructor is used, otherwise a cached
 * reflective constructor receives a mask marking it for defaulting. metadata, entries and updates
 * are required, and a JSON null for any of the four keys is an error.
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

public final class EntryResultJsonAdapter extends JsonAdapter<EntryResult> {
  private final JsonReader.Options options =
      JsonReader.Options.of("metadata", "entries", "updates", "livestreams");

  private final JsonAdapter<Metadata> metadataAdapter;

  /**
   * Shared by entries and updates, which have the same element type.
   */
  private final JsonAdapter<List<Entry>> listOfEntryAdapter;

  private final JsonAdapter<List<Livestream>> listOfLivestreamAdapter;

  private volatile Constructor<EntryResult> constructorRef;

  public EntryResultJsonAdapter(Moshi moshi) {
    super();
    metadataAdapter = moshi.adapter(Metadata.class, Util.NO_ANNOTATIONS, "metadata");
    listOfEntryAdapter = moshi.adapter(Types.newParameterizedType(List.class, Entry.class), Util.NO_ANNOTATIONS, "entries");
    listOfLivestreamAdapter = moshi.adapter(Types.newParameterizedType(List.class, Livestream.class), Util.NO_ANNOTATIONS,
        "livestreams");
  }

  @Override
  public EntryResult fromJson(JsonReader reader) throws IOException {
    try {
      reader.beginObject();
      // Only bit 3, the position of livestreams, is ever cleared.
      int mask = -1;
      Metadata metadata = null;
      List<Entry> entries = null;
      List<Entry> updates = null;
      List<Livestream> livestreams = null;
      while (reader.hasNext())  {
        switch (reader.selectName(options)) {
        case 0:
          // metadata
          metadata = metadataAdapter.fromJson(reader);
          if (metadata == null) {
            throw Util.unexpectedNull("metadata", "metadata", reader);
          }
          break;
        case 1:
          // entries
          entries = listOfEntryAdapter.fromJson(reader);
          if (entries == null) {
            throw Util.unexpectedNull("entries", "entries", reader);
          }
          break;
        case 2:
          // updates
          updates = listOfEntryAdapter.fromJson(reader);
          if (updates == null) {
            throw Util.unexpectedNull("updates", "updates", reader);
          }
          break;
        case 3:
          // livestreams
          livestreams = listOfLivestreamAdapter.fromJson(reader);
          if (livestreams == null) {
            throw Util.unexpectedNull("livestreams", "livestreams", reader);
          }
          // 0xFFFFFFF7 clears bit 3 (value 8), after the null check.
          mask &= 0xFFFFFFF7;
          break;
        case -1:
          // Unknown name, skip it.
          reader.skipName();
          reader.skipValue();
          break;
        }
      }
      reader.endObject();
      // The mask equals 0xFFFFFFF7 exactly when livestreams was read, since no other bit changes;
      // an empty livestreams array still counts as read.
      if (mask == 0xFFFFFFF7) {
        // All parameters with defaults are set, invoke the constructor directly
        if (metadata == null) {
          throw Util.missingProperty("metadata", "metadata", reader);
        }
        if (entries == null) {
          throw Util.missingProperty("entries", "entries", reader);
        }
        if (updates == null) {
          throw Util.missingProperty("updates", "updates", reader);
        }
        // requireNonNull cannot fail here, because the cleared bit shows livestreams came from a
        // non-null read.
        return new EntryResult(
            metadata,
            entries,
            updates,
            Objects.requireNonNull(livestreams));
      } else {
        // Reflectively invoke the synthetic defaults constructor
        Constructor<EntryResult> localConstructor = constructorRef;
        if (localConstructor == null) {
          // The expected parameters are Metadata, three Lists, the int mask and the marker.
          localConstructor = EntryResult.class.getDeclaredConstructor(Metadata.class, List.class,
              List.class, List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
          constructorRef = localConstructor;
        }
        if (metadata == null) {
          throw Util.missingProperty("metadata", "metadata", reader);
        }
        if (entries == null) {
          throw Util.missingProperty("entries", "entries", reader);
        }
        if (updates == null) {
          throw Util.missingProperty("updates", "updates", reader);
        }
        // Example: JSON with metadata, entries and updates but no livestreams keeps mask at -1, so
        // livestreams goes in as null and bit 3 tells the constructor to supply its default.
        return localConstructor.newInstance(
            metadata,
            entries,
            updates,
            livestreams,
            mask,
            null);
      }
    } catch (Throwable thrown) {
      // Every failure, reflective ones included, leaves unchanged.
      throw rethrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, EntryResult value) throws IOException {
    if (value == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    // All four keys are written, so reading the output back clears bit 3 and takes the
    // direct-constructor path.
    writer.beginObject();
    writer.name("metadata");
    metadataAdapter.toJson(writer, value.getMetadata());
    writer.name("entries");
    listOfEntryAdapter.toJson(writer, value.getEntries());
    writer.name("updates");
    listOfEntryAdapter.toJson(writer, value.getUpdates());
    writer.name("livestreams");
    listOfLivestreamAdapter.toJson(writer, value.getLivestreams());
    writer.endObject();
  }

  @Override
  public String toString() {
    // 33 equals 20 + 1 + 11 + 1, the exact length of the resulting text.
    StringBuilder sb = new StringBuilder(33);
    sb.append("GeneratedJsonAdapter").append('(').append("EntryResult").append(')');
    return sb.toString();
  }

  // Rethrows any throwable unchanged without declaring checked exceptions
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
