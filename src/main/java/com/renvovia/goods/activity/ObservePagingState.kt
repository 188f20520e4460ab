package com.renvovia.goods.activity

import com.renvovia.goods.activity.viewmodel.ActivityViewModel

/**
 * Observes paging state flow. (Index: 1)
 */
internal suspend fun ActivityPageActivity.observePagingState() {
    (viewModel as ActivityViewModel).pagingStateFlow.collect(WrappingCollector(ActivityPageUpdater(this, 1)))
}
