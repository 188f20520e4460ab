package com.renvovia.business.body.goods

/**
 * A related search word offered under the search results; tapping it searches for queryWord.
 */
data class ExtendWordBean(
    val queryWord: String? = null,
)
