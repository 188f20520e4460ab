package com.renvovia.android.libray.paging

import kotlinx.coroutines.flow.update

internal fun <V, S> DataLoadHelper<V, S>.refreshStart() {
    // Only refresh is reset, while append and prepend keep their current values.
    state.update { loadStates -> loadStates.copy(refresh = EmptyLoadState) }
}
