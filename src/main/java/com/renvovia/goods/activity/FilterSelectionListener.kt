/*
 * Merges a chosen filter body into the view model's selected filters, then refreshes the toolbar
 * title, scrolls to the top, sets a loading state and reloads the list.
 */
package com.renvovia.goods.activity

import com.renvovia.business.body.list.FilterListBody
import com.renvovia.business.util.CommonUtils
import com.renvovia.goods.activity.viewmodel.ActivityViewModel
import com.renvovia.goods.databinding.ActivityPageBinding

internal class FilterSelectionListener(private val activity: ActivityPageActivity) : (FilterListBody) -> Unit {
    override fun invoke(body: FilterListBody) {
        val vm = activity.viewModel as ActivityViewModel
        CommonUtils.replaceOptionsByType(vm.selectedFilters, body)
        activity.updateToolbarTitle()
        (activity.binding as ActivityPageBinding).recyclerView.scrollToPosition(0)
        activity.handleLoadingState(6)
        // Passes true here, whereas the reload click listener passes false.
        activity.reloadList(true)
    }
}
