/*
 * Wraps a nullable list of SearchSuggest entries; null differs from an empty list.
 */
package com.renvovia.android.domain.search.dto

data class SearchSuggestionDto(
    val suggests: List<SearchSuggest>?
)
