/*
 * Suspends while forwarding each header state to collector index 3.
 */
package com.renvovia.goods.category.detail

/**
 * Header 状态订阅。
 */
internal suspend fun CategoryDetailActivity.observeHeaderState() {
    viewModel.headerStateFlow.collect(CategoryDetailCollector(this, 3))
}
