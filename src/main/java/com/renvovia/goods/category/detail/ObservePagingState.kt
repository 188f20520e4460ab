/*
 * Maps paging state through router mode 2, drops repeats, then runs the paging action.
 */
package com.renvovia.goods.category.detail

import com.renvovia.goods.activity.FlowCollectorRouter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 分页状态订阅：将 `pagingState` 经映射（模式 2）后交给 action 处理。
 */
internal suspend fun CategoryDetailActivity.observePagingState() {
    // collectLatest cancels an unfinished action block when a newer distinct value arrives.
    FlowCollectorRouter(viewModel.pagingState, 2).distinctUntilChanged().collectLatest(pagingStateAction())
}
