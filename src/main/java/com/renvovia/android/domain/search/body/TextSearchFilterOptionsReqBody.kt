package com.renvovia.android.domain.search.body

/**
 * @param keyword 搜索词
 */
data class TextSearchFilterOptionsReqBody(
    val keyword: String?,
    val source: Int,
)
