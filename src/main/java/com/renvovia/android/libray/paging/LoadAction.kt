package com.renvovia.android.libray.paging

/**
 * What a list load asks for: a refresh from the first page, a fresh load, or the next page.
 */
enum class LoadAction {
    REFRESH,
    LOAD,
    LOAD_MORE,
}
