package com.kustomer.core.models

import com.squareup.moshi.JsonClass

/**
 * The business hours chat is staffed in, with the holidays it is not. id, rawJson and holidays
 * are set from the JSON:API envelope.
 */
@JsonClass(generateAdapter = true)
data class KusSchedule(
    val timezone: String? = null,
    val hours: Map<String, List<List<Int>>>? = null,
) {
    @Transient
    var id: String? = null

    @Transient
    var rawJson: Any? = null

    @Transient
    var holidays: List<KusHoliday>? = null

    @JsonClass(generateAdapter = true)
    data class KusHoliday(
        val name: String? = null,
        val startDate: String? = null,
        val endDate: String? = null,
    )

    companion object {
        /** The attributes a schedule document must carry. */
        val requiredProperties = listOf("timezone", "hours")
    }
}
