/*
 * Builds cold flows that call api with one shared CombinedPagingQuery: the initial-load and
 * refresh flows reset the query to its initial page before the call, while the load-more flow
 * advances it first and steps back when api returns LoadResultError. All three flows change the
 * same query, so each collection moves its page.
 */
package com.renvovia.android.libray.paging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow

class PagingLoadHelper<T>(
    val query: CombinedPagingQuery,
    val api: suspend (CombinedPagingQuery) -> PagingState<T>
) {

    val stateFlow = MutableStateFlow(
        PagingResult(LoadStates.init , LoadStates.init , LoadStates.init)
    )
    /**
     * True only while a load-more flow runs between advancing the query and emitting; finally
     * clears it even when api or the collector throws.
     */
    val loading = MutableStateFlow(false)

    // 初始化
    fun buildLoadFlow() : Flow<PagingState<T>> {
        return flow {
            query.resetToInit()
            emit(api(query))
        }
    }

    // 加载下一页
    fun buildLoadMoreFlow(): Flow<PagingState<T>> {
        return flow {
            loading.value = true
            try {
                query.next()
                val result = api(query)
                // 失败时回退到上一页
                if (result is LoadResultError<*>) {
                    query.resetToPrev()
                }
                emit(result)
            } finally {
                loading.value = false
            }
        }
    }

    // 刷新分页
    fun buildRefreshFlow() : Flow<PagingState<T>> {
        return flow {
            query.resetToInit()
            emit(api(query))
        }
    }

    /**
     * Writes all-init states through a compare-and-set retry loop, so the write succeeds whatever
     * value stateFlow held.
     */
    fun resetState() {
        do {
            val value = stateFlow.value
        } while (!stateFlow.compareAndSet(
                value,
                PagingResult(LoadStates.init, LoadStates.init, LoadStates.init)
            )
        )
    }
}
