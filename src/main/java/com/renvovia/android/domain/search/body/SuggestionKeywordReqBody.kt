package com.renvovia.android.domain.search.body

/**
 * keyword    搜索关键词    string
 */
data class SuggestionKeywordReqBody(
    val keyword: String?,
)
