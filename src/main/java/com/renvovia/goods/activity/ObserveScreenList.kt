/*
 * Collects the screen list flow, wrapped in a FlowCollectorSwitch and made cancellable, into an
 * ActivityPageUpdater bound to this activity.
 */
package com.renvovia.goods.activity

import com.renvovia.goods.activity.viewmodel.ActivityViewModel
import kotlinx.coroutines.flow.cancellable

/**
 * Observes screen list flow. (Index: 2)
 */
internal suspend fun ActivityPageActivity.observeScreenList() {
    FlowCollectorSwitch((viewModel as ActivityViewModel).screenListFlow, 0).cancellable()
        .collect(ActivityPageUpdater(this, 2))
}
