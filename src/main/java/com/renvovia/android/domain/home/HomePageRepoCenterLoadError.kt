/*
 * Emits the throwable wrapped in a LoadResultError to an untyped collector.
 */
package com.renvovia.android.domain.home

import com.renvovia.android.libray.paging.LoadResultError
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any>.emitLoadError(e: Throwable) {
    emit(LoadResultError<Any>(e))
}
