/*
 * Feeds every goods-list emission to the activity's collector with index 6.
 */
package com.renvovia.goods.category.detail

/**
 * 观察商品列表状态的变化。
 */
internal suspend fun CategoryDetailActivity.observeGoodsList() {
    val goodsList = viewModel.goodsListFlow
    goodsList.collect(CategoryDetailCollector(this, 6))
}
