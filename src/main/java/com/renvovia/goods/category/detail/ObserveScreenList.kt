package com.renvovia.goods.category.detail

import com.renvovia.goods.activity.FlowCollectorSwitch
import kotlinx.coroutines.flow.m0_2

/**
 * 筛选列表的数据流订阅。
 */
internal suspend fun CategoryDetailActivity.observeScreenList() {
    // Uses FlowCollectorSwitch with 1, unlike the paging observers' FlowCollectorRouter.
    m0_2(FlowCollectorSwitch(viewModel.screenListFlow, 1)).collect(CategoryDetailCollector(this, 2))
}
