package com.renvovia.goods.activity

import com.renvovia.goods.activity.viewmodel.ActivityViewModel
import kotlinx.coroutines.flow.m0_2

/**
 * Observes screen list flow. (Index: 2)
 */
internal suspend fun ActivityPageActivity.observeScreenList() {
    // Unlike the other observers, this one wraps its source flow before collecting.
    m0_2(ActivityPageFlow((viewModel as ActivityViewModel).screenListFlow, 0))
        .collect(ActivityPageUpdater(this, 2))
}
