/*
 * Converts ApiInfo to and from a JSON object with six fields through Moshi. Reading matches each
 * key against a prebuilt options list and hands the value to a shared int, String or long adapter.
 * It builds ApiInfo only once all six fields have been seen with non-null values, and it ignores
 * unknown keys. Writing emits the same six keys in a fixed order.
 */
package com.zalbelix.haramain.api;

import java.io.IOException;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.internal.Util;
import com.squareup.moshi.Moshi;

public final class ApiInfoJsonAdapter extends JsonAdapter<ApiInfo> {
    /**
     * The position of each name here is the number selectName returns, which the switch in
     * fromJson uses as its case. Reordering these names therefore means reordering the cases.
     */
    private final JsonReader.Options options;
    /**
     * Shared by id, minId and maxId.
     */
    private final JsonAdapter<Integer> intAdapter;
    private final JsonAdapter<String> stringAdapter;
    /**
     * Shared by lastUpdated and localLastUpdates.
     */
    private final JsonAdapter<Long> longAdapter;

    public ApiInfoJsonAdapter(Moshi moshi) {
        super();
        this.options = JsonReader.Options.of("id", "endpoint", "minId", "maxId", "lastUpdated", "localLastUpdates");
        this.intAdapter = moshi.adapter(int.class, Util.NO_ANNOTATIONS, "id");
        this.stringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "endpoint");
        this.longAdapter = moshi.adapter(long.class, Util.NO_ANNOTATIONS, "lastUpdated");
    }

    @Override
    public final ApiInfo fromJson(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        // Boxed locals start as null, so a key missing from the JSON can be told apart from one
        // holding 0.
        Integer id = null;
        Integer minId = null;
        Integer maxId = null;
        String endpoint = null;
        Long lastUpdated = null;
        Long localLastUpdates = null;
        // If a key appears twice, the later value overwrites the earlier one.
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                // A result of -1 means the name matches none of the six options. Both the name and
                // its value are skipped, so extra keys do not fail the read.
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    id = this.intAdapter.fromJson(jsonReader);
                    // An explicit JSON null is rejected here through unexpectedNull. A key that
                    // never appears is caught after the loop through missingProperty instead.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", jsonReader);
                    }
                    break;
                case 1:
                    endpoint = this.stringAdapter.fromJson(jsonReader);
                    if (endpoint == null) {
                        throw Util.unexpectedNull("endpoint", "endpoint", jsonReader);
                    }
                    break;
                case 2:
                    minId = this.intAdapter.fromJson(jsonReader);
                    if (minId == null) {
                        throw Util.unexpectedNull("minId", "minId", jsonReader);
                    }
                    break;
                case 3:
                    maxId = this.intAdapter.fromJson(jsonReader);
                    if (maxId == null) {
                        throw Util.unexpectedNull("maxId", "maxId", jsonReader);
                    }
                    break;
                case 4:
                    lastUpdated = this.longAdapter.fromJson(jsonReader);
                    if (lastUpdated == null) {
                        throw Util.unexpectedNull("lastUpdated", "lastUpdated", jsonReader);
                    }
                    break;
                case 5:
                    localLastUpdates = this.longAdapter.fromJson(jsonReader);
                    if (localLastUpdates == null) {
                        throw Util.unexpectedNull("localLastUpdates", "localLastUpdates", jsonReader);
                    }
                    break;
            }
        }
        jsonReader.endObject();
        // The checks run in field order, so when several fields are missing the error names only
        // the first. For example, missing both id and endpoint reports id.
        if (id == null) {
            throw Util.missingProperty("id", "id", jsonReader);
        }
        // Unboxing happens only after the null check, since unboxing null would throw a
        // NullPointerException.
        int idValue = id;
        if (endpoint == null) {
            throw Util.missingProperty("endpoint", "endpoint", jsonReader);
        }
        if (minId == null) {
            throw Util.missingProperty("minId", "minId", jsonReader);
        }
        int minIdValue = minId;
        if (maxId == null) {
            throw Util.missingProperty("maxId", "maxId", jsonReader);
        }
        int maxIdValue = maxId;
        if (lastUpdated == null) {
            throw Util.missingProperty("lastUpdated", "lastUpdated", jsonReader);
        }
        long lastUpdatedValue = lastUpdated;
        if (localLastUpdates == null) {
            throw Util.missingProperty("localLastUpdates", "localLastUpdates", jsonReader);
        }
        long localLastUpdatesValue = localLastUpdates;
        return new ApiInfo(idValue, endpoint, minIdValue, maxIdValue, lastUpdatedValue, localLastUpdatesValue);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, ApiInfo apiInfo) throws IOException {
        // A null ApiInfo is not written as JSON null but throws, so callers that need nulls must
        // wrap this adapter with nullSafe().
        if (apiInfo != null) {
            jsonWriter.beginObject();
            // All six keys are always written, in the same order as the options list.
            jsonWriter.name("id");
            this.intAdapter.toJson(jsonWriter, apiInfo.getId());
            jsonWriter.name("endpoint");
            this.stringAdapter.toJson(jsonWriter, apiInfo.getEndpoint());
            jsonWriter.name("minId");
            this.intAdapter.toJson(jsonWriter, apiInfo.getMinId());
            jsonWriter.name("maxId");
            this.intAdapter.toJson(jsonWriter, apiInfo.getMaxId());
            jsonWriter.name("lastUpdated");
            this.longAdapter.toJson(jsonWriter, apiInfo.getLastUpdated());
            jsonWriter.name("localLastUpdates");
            this.longAdapter.toJson(jsonWriter, apiInfo.getLocalLastUpdates());
            jsonWriter.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(ApiInfo)";
    }
}
