/*
 * Turns a refresh result into load states. Success sets refresh from flagC and append from flagB.
 * An error changes only refresh.
 */
package com.renvovia.android.libray.paging

import kotlinx.coroutines.flow.update

internal fun <V> DataLoadHelper<V>.handleRefreshState(requestResult: PagingState<V>) {
    if (requestResult is PagingRequest<*>) {
        state.update {
            it.copy(
                refresh = if (requestResult.flagC) LoadStates.loadedEmpty else LoadStates.loaded,
                append = if (requestResult.flagB) LoadStates.loaded else LoadStates.loadedPageEnd
            )
        }
    } else if (requestResult is LoadResultError<*>) {
        state.update { it.copy(refresh = LoadStateError(requestResult.throwable)) }
    }
}
