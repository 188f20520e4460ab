package com.renvovia.goods.category.detail

import com.renvovia.goods.activity.FlowCollectorRouter
import kotlinx.coroutines.flow.h_2

/**
 * 分页状态订阅：将 `pagingState` 经映射（模式 2）后交给 action 处理。
 */
internal suspend fun CategoryDetailActivity.observePagingState() {
    // Mode 2 mapping here; observeGoodsPaging maps the same pagingState with mode 3.
    h_2.e(h_2.f(FlowCollectorRouter(viewModel.pagingState, 2)), pagingStateAction())
}
