package com.renvovia.goods.activity

import com.renvovia.goods.activity.viewmodel.ActivityViewModel

/**
 * Observes side list flow. (Index: 6)
 */
internal suspend fun ActivityPageActivity.observeSideList() {
    (viewModel as ActivityViewModel).sideListFlow.collect(
        ActivityPageUpdater(this, 6)
    )
}
