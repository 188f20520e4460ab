package com.renvovia.goods.category.detail

/**
 * 观察加载更多追加的商品列表。
 */
internal suspend fun CategoryDetailActivity.observeExtraList() {
    // Index 7 falls to the collector's append branch, so each page is added after the list.
    viewModel.extraListFlow.collect(CategoryDetailCollector(this, 7))
}
