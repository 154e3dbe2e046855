/*
 * Holds one endpoint's id range and update timestamps, read from JSON through a generated Moshi
 * adapter.
 */
package com.zalbelix.haramain.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiInfo(
    val id: Int,
    val endpoint: String,
    val minId: Int,
    val maxId: Int,
    val lastUpdated: Long,
    val localLastUpdates: Long
) {
    companion object {
        /**
         * Placeholder instance with every numeric field zero.
         */
        val empty = ApiInfo(0, "empty", 0, 0, 0, 0)
    }
}
