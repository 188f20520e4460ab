package com.renvovia.business.body.home

/**
 * The search box hints: the recommended words, else the default word.
 */
data class SearchShadingWordResponseBody(
    val recommendWord: List<ShadingWordBean>? = null,
    val defaultWord: String? = null,
)
