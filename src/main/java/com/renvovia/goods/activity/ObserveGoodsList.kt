package com.renvovia.goods.activity

import com.renvovia.goods.activity.viewmodel.ActivityViewModel

/**
 * Observes goods list flow. (Index: 5)
 */
internal suspend fun ActivityPageActivity.observeGoodsList() {
    (viewModel as ActivityViewModel).goodsListFlow.collect(
        ActivityPageUpdater(this, 5)
    )
}
