package com.renvovia.android.libray.paging

import kotlinx.coroutines.flow.update

internal fun <V> DataLoadHelper<V>.refreshStart() {
    // Only refresh is reset, while append and the load state keep their current values.
    state.update { loadStates -> loadStates.copy(refresh = EmptyLoadState.INSTANCE) }
}
