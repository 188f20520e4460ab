package com.renvovia.android.libray.paging

import kotlinx.coroutines.flow.update

internal fun <V> DataLoadHelper<V>.loadStart() {
    // Only the load state is reset, while refresh and append keep their current values.
    state.update { it.copy(loadState = EmptyLoadState.INSTANCE) }
}
