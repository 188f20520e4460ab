package com.renvovia.android.libray.paging

/**
 * The load states of a paged list: of the whole load, of a refresh and of an append.
 */
data class PagingResult(
    val loadState: LoadStates,
    val refresh: LoadStates,
    val append: LoadStates,
) {
    /** The state of the whole load. */
    val loadStates: LoadStates get() = loadState

    /** The load-more state; loadedPageEnd once the last page is in. */
    val loadMore: LoadStates get() = refresh
    val appendState: LoadStates get() = refresh
    val loadMoreState: LoadStates get() = refresh

    /** The refresh state, the third field as withStates writes it. */
    val refreshState: LoadStates get() = append

    /** True while any of the three stages is running. */
    fun isLoading(): Boolean =
        loadState == LoadStateLoading || refresh == LoadStateLoading || append == LoadStateLoading

    fun isLoadingState(): Boolean = isLoading()

    fun withStates(loadingState: LoadStates, loadMoreState: LoadStates, refreshState: LoadStates) =
        PagingResult(loadingState, loadMoreState, refreshState)
}
