/*
 * Moshi JSON model for feed metadata. Absent keys default nextEntryId to -1 and maxEntryId to
 * null.
 */
package com.zalbelix.haramain.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Metadata(
        @Json(name = "next_entry_id") val nextEntryId: Long = -1,
        @Json(name = "last_updated") val lastUpdated: Long,
        @Json(name = "max_entry_id") val maxEntryId: Long? = null)
