package com.renvovia.loki.lopt.component

/**
 * Paging state of a list component; there is more to load while currentPage differs from
 * totalPage.
 */
data class Pagination(
    val currentPage: Int?,
    val totalPage: Int?,
)
