package com.renvovia.android.libray.paging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * Wraps two emitting blocks into flows of plain data, and records in state how the last run
 * ended: loaded (or empty) with or without more pages, or with an error.
 */
class DataLoadHelper<T>(
    val load: suspend FlowCollector<PagingState<T>>.() -> Unit,
    val refresh: suspend FlowCollector<PagingState<T>>.() -> Unit
) {

    /**
     * Holds three load states. Every collect resets it to all-init, and a failure fills only the
     * first slot.
     */
    val state = MutableStateFlow(
        PagingResult(LoadStates.init, LoadStates.init, LoadStates.init)
    )

    fun buildLoadFlow() : Flow<T> {
        // Each collect runs load again. Only PagingRequest values reach the collector, and their
        // data must not be null.
        return flow(load)
            .onStart {
                // 开始前重置状态
                state.value = PagingResult(LoadStates.init, LoadStates.init, LoadStates.init)
            }
            .onCompletion { cause ->
                // 失败时记录错误
                if (cause != null) {
                    // Cancellation also arrives here with a non-null cause, so it is recorded as
                    // an error too.
                    state.value = PagingResult(LoadStateError(cause), LoadStates.init, LoadStates.init)
                }
            }
            .onEach { record(it) }
            .filter { it is PagingRequest<*> }
            // 转换为Page数据
            .map { it as PagingRequest<T> }
            // 取出PagingRequest中数据
            .map { it.data!! }
    }

    /**
     * Works the same way as buildLoadFlow, but runs the refresh block.
     */
    fun buildRefreshFlow() : Flow<T> {
        return flow(refresh)
            .onStart {
                // 开始前重置状态
                state.value = PagingResult(LoadStates.init, LoadStates.init, LoadStates.init)
            }
            .onCompletion { cause ->
                // 失败时记录错误
                if (cause != null) {
                    state.value = PagingResult(LoadStateError(cause), LoadStates.init, LoadStates.init)
                }
            }
            .onEach { record(it) }
            .filter { it is PagingRequest<*> }
            // 转换为Page数据
            .map { it as PagingRequest<T> }
            // 取出PagingRequest中数据
            .map { it.data!! }
    }

    /**
     * A page sets the load and refresh states (empty when flagC says so) and the append state
     * (loadedPageEnd unless flagB says there is more); an emitted error sets the first two.
     */
    private fun record(result: PagingState<T>) {
        if (result is PagingRequest<*>) {
            val shown = if (result.flagC) LoadStates.loadedEmpty else LoadStates.loaded
            state.value = PagingResult(shown, shown, if (result.flagB) LoadStates.loaded else LoadStates.loadedPageEnd)
        } else if (result is LoadResultError<*>) {
            val error = LoadStateError(result.throwable)
            state.value = PagingResult(error, error, LoadStates.init)
        }
    }
}
