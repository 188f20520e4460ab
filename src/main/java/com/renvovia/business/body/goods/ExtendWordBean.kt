package com.renvovia.business.body.goods

/**
 * A related search word offered under the search results, shown as a style filter (title and
 * picture); tapping it searches for queryWord.
 */
data class ExtendWordBean(
    val queryWord: String? = null,
    val title: String? = null,
    val img: String? = null,
    val itemTrack: String? = null,
)
