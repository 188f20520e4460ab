/*
 * Routes screen-list values through FlowCollectorSwitch mode 1 into collector index 2.
 */
package com.renvovia.goods.category.detail

import com.renvovia.goods.activity.FlowCollectorSwitch
import kotlinx.coroutines.flow.cancellable

/**
 * 筛选列表的数据流订阅。
 */
internal suspend fun CategoryDetailActivity.observeScreenList() {
    // cancellable() checks for cancellation before each emission is delivered.
    FlowCollectorSwitch(viewModel.screenListFlow, 1).cancellable().collect(CategoryDetailCollector(this, 2))
}
