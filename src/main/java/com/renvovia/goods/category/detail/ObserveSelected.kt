/*
 * Forwards each selected-state emission to collector index 4.
 */
package com.renvovia.goods.category.detail

/**
 * 监听选中态流。
 */
internal suspend fun CategoryDetailActivity.observeSelected() {
    val selected = viewModel.selectedFlow
    selected.collect(CategoryDetailCollector(this, 4))
}
