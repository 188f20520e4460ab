package com.renvovia.goods.activity

import com.renvovia.goods.activity.viewmodel.ActivityViewModel

/**
 * Observes header flow. (Index: 4)
 */
internal suspend fun ActivityPageActivity.observeHeader() {
    (viewModel as ActivityViewModel).headerFlow.collect(
        ActivityPageUpdater(this, 4)
    )
}
