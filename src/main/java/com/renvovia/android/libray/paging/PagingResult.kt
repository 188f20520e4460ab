package com.renvovia.android.libray.paging

/**
 * The load states of a paged list: of the whole load, of a refresh and of an append.
 */
data class PagingResult(
    val loadState: LoadStates,
    val refresh: LoadStates,
    val append: LoadStates,
)
