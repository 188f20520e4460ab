package com.renvovia.goods.category.detail

/**
 * 订阅 quick options 数据流。
 */
internal suspend fun CategoryDetailActivity.observeQuickOptions() {
    // Quick options go straight to collector index 5, with no mapping step.
    viewModel.quickOptionsFlow.collect(CategoryDetailCollector(this, 5))
}
