/*
 * Models one entry read from JSON by a Moshi-generated adapter, along with constant tables for its
 * type and salah codes. Date parsing goes through one shared formatter under its lock. Favorite
 * toggling returns a new copy and leaves the original unchanged.
 */
package com.zalbelix.haramain.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Type 1 => Makki; type 2 => Madani
 */
@JsonClass(generateAdapter = true)
data class Entry(
        val id: Int,
        @Json(name = "entry_date")
        val entryDate: String,

        @Json(name = "hijri_date")
        val hijriDate: String?,

        val title: String,
        @Json(name = "entry_type")
        val entryType: Int,

        @Json(name = "entry_subtype")
        val entrySubtype: Int,

        @Json(name = "entry_type_text")
        val entryTypeText: String?,

        @Json(name = "sura_text")
        val suraText: String?,

        val urls: List<EntryInfo>,

        val videos: List<String>,

        val sheikh: Int = 0,
        @Json(name = "second_sheikh")
        val secondSheikh: Int = 0,
        @Json(name = "third_sheikh")
        val thirdSheikh: Int = 0,

        @Json(name = "post_url")
        val postUrl: String?,
        val isFavorite: Boolean = false
) {
    /**
     * Values compared against entryType, with 0 for anything unrecognised.
     */
    object Types {
        val UNKNOWN = 0
        val MAKKI = 1
        val MADANI = 2
    }

    /**
     * Salah kind codes, numbered 1 through 10.
     */
    object SalahTypes {
        val FAJR = 1
        val DHUHR = 2
        val ASR = 3
        val MAGHRIB = 4
        val ISHA = 5
        val JUMA = 6
        val TARAWEEH = 7
        val TAHAJJUD = 8
        val EID = 9
        val ADHAN = 10
    }

    companion object {
        /**
         * SimpleDateFormat is not thread-safe, and this one instance is shared by every Entry, so
         * parsing holds its lock.
         */
        private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }

    /**
     * Returns epoch milliseconds for entryDate at midnight in the formatter's default time zone.
     * It returns 0 when parsing throws ParseException or gives null, so callers cannot tell a bad
     * date from the epoch itself.
     */
    fun getParsedEntryDate(): Long {
        return try {
            synchronized(DATE_FORMAT) { DATE_FORMAT.parse(entryDate)?.time ?: 0L }
        } catch (e: ParseException) {
            0L
        }
    }

    /**
     * The receiver is not changed, so callers must store the returned copy for the flip to take
     * effect; toggling twice gives back an equal Entry.
     */
    fun withToggledFavorite(): Entry {
        return copy(isFavorite = !isFavorite)
    }
}
