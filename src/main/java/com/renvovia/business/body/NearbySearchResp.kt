package com.renvovia.business.body

/**
 * Nearby place search result: status is "ok" on success, and predictions holds the places in the
 * order the map shows them.
 */
data class NearbySearchResp(
    val status: String?,
    val predictions: List<Prediction>?
) {
    data class Prediction(
        val description: String?,
        val distance_meters: Int,
        val structured_formatting: StructuredFormatting
    )

    data class StructuredFormatting(
        val main_text: String?,
        val secondary_text: String?
    )
}
