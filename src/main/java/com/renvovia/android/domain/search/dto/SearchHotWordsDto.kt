/*
 * Groups hot words into two nullable lists, alg and trend, either of which may be absent.
 */
package com.renvovia.android.domain.search.dto

import androidx.annotation.Keep

@Keep
data class SearchHotWordsDto(

    val alg: List<SearchHotWord>?,
    val trend: List<SearchHotWord>?

)
