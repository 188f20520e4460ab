package com.renvovia.android.libray.paging

import kotlinx.coroutines.flow.update

internal fun <V> DataLoadHelper<V>.handleLoadState(requestResult: PagingState<V>) {
    if (requestResult is PagingRequest<*>) {
        // On success, append follows flagB (more pages) and the load state follows flagC (empty).
        state.update {
            it.copy(
                append = if (requestResult.flagB) LoadStates.loaded else LoadStates.loadedPageEnd,
                loadState = if (requestResult.flagC) LoadStates.loadedEmpty else LoadStates.loaded
            )
        }
    } else if (requestResult is LoadResultError<*>) {
        // On error only the load state changes. Other PagingState types leave state untouched.
        state.update { loadStates -> loadStates.copy(loadState = LoadStateError(requestResult.throwable)) }
    }
}
