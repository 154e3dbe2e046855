/*
 * A link with alternates and text; sheikh and type default empty when missing.
 */
package com.zalbelix.haramain.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EntryInfo(
    val url: String,

    val alts: List<String>,

    val text: String,

    val sheikh: String = "",

    val type: String = ""
)
