/*
 * One suggestion: its query text and position, a tracking string and an optional jump URL.
 */
package com.renvovia.android.domain.search.dto

data class SearchSuggest(
    val itemTrack: String,
    val jumpUrl: String?,
    val position: Int,
    val query: String
)
