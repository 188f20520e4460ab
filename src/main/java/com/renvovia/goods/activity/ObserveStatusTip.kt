package com.renvovia.goods.activity

import com.renvovia.goods.activity.viewmodel.ActivityViewModel

/**
 * Observes status tip flow. (Index: 3)
 */
internal suspend fun ActivityPageActivity.observeStatusTip() {
    (viewModel as ActivityViewModel).statusTipFlow.collect(
        ActivityPageUpdater(this, 3)
    )
}
