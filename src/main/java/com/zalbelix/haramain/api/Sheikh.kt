/*
 * Moshi JSON model for a sheikh, mapping its id, English and Arabic names, and location id.
 */
package com.zalbelix.haramain.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sheikh (
    @Json(name = "id") val sheikhId: Int,
    @Json(name = "name") val sheikhName: String,
    @Json(name = "name_ar") val sheikhNameArabic: String,
    @Json(name = "location_id") val locationId: Int
)
