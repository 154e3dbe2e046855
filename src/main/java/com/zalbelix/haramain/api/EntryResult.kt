/*
 * Bundles a response's metadata, entries, updates and livestreams; livestreams default to empty
 * when absent.
 */
package com.zalbelix.haramain.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EntryResult(
    var metadata: Metadata,
    var entries: List<Entry>,
    val updates: List<Entry>,
    val livestreams: List<Livestream> = emptyList()
)
