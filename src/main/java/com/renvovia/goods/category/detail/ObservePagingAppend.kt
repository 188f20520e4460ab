package com.renvovia.goods.category.detail

/**
 * 分页扩展状态订阅：与列表收集区分开。
 */
internal suspend fun CategoryDetailActivity.observePagingAppend() {
    val pager = viewModel.pagingState
    // Unmapped pagingState, wrapped in PagingAppendCollector, goes to collector index 1.
    pager.collect(PagingAppendCollector(CategoryDetailCollector(this, 1)))
}
