package com.renvovia.business.body.details

/**
 * A language reviews can be translated into, and whether it is the one picked.
 */
data class TranslateListResponseBody(
    val language: String? = null,
) {
    var isChecked: Boolean = false
}
