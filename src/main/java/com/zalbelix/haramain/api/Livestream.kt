/*
 * Moshi JSON model for one location's livestream; `empty` stands in when no stream data exists.
 */
package com.zalbelix.haramain.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Livestream(
        @Json(name = "location_id") val locationId: Int,
        @Json(name = "video_id") val videoId: String?,
        @Json(name = "last_updated") val lastUpdated: Long
) {

    companion object {

        /**
         * Holds zero for the location and timestamp and a null video id.
         */
        val empty = Livestream(0, null, 0)
    }
}
