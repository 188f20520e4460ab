package com.renvovia.android.libray.paging

import kotlinx.coroutines.flow.update

internal fun <V> DataLoadHelper<V>.loadStart() {
    // Only prepend is reset, while refresh and append keep their current values.
    state.update { it.copy(prepend = EmptyLoadState) }
}
