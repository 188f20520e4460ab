/*
 * Maps the paging state through router mode 3, drops consecutive equal results, and passes the
 * rest to collector index 0.
 */
package com.renvovia.goods.category.detail

import com.renvovia.goods.activity.FlowCollectorRouter
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 持续收集分页数据流（模式 3 映射）的变更。
 */
internal suspend fun CategoryDetailActivity.observeGoodsPaging() {
    val pager = viewModel.pagingState
    FlowCollectorRouter(pager, 3).distinctUntilChanged().collect(CategoryDetailCollector(this, 0))
}
