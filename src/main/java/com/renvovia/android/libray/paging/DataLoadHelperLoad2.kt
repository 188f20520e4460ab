package com.renvovia.android.libray.paging

import kotlinx.coroutines.flow.update

internal fun <V, S> DataLoadHelper<V, S>.handleLoadState(requestResult: PagingState) {
    if (requestResult is PagingRequest<*, *>) {
        // On success, append follows hasMore and prepend follows isEmpty.
        state.update {
            it.copy(
                append = if (requestResult.hasMore) LoadStates.loaded else LoadStates.loadedPageEnd,
                prepend = if (requestResult.isEmpty) LoadStates.loadedEmpty else LoadStates.loaded
            )
        }
    } else if (requestResult is LoadResultError<*>) {
        // On error only prepend changes. Other PagingState types leave state untouched.
        state.update { loadStates -> loadStates.copy(prepend = LoadStateError(requestResult.throwable)) }
    }
}
