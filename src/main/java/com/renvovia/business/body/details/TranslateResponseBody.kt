package com.renvovia.business.body.details

/**
 * A review's text translated into the language asked for.
 */
data class TranslateResponseBody(
    val translationContent: String? = null
)
