/*
 * Handles clicks on the search screen, and action chooses the behavior. 0 opens the category page,
 * 1 opens goods-id search, and 2 expands or collapses the recent-search area. 3 closes the
 * activity, 4 runs the search, and 5 clears the stored recent searches. Any other value sends a
 * click event and then opens image search. Actions 0, 1 and the last one navigate through
 * RouterHelper. Action 5 is the only one that changes stored data and reloads the view model.
 */
package com.renvovia.goods.search.view

import android.view.View
import app.context.AppContext
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.library.bee.NBManager
import com.renvovia.goods.databinding.SearchActivityBinding
import com.renvovia.goods.search.viewmodel.SearchViewModel
import com.renvovia.library.bean.NbEventBean
import jp.RouterHelper
import ui.SearchHistoryManager

class SearchClickListener(
    public val activity: SearchActivity,
    public val action: Int
) : android.view.View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                SearchActivity.defaultPosition
                RouterHelper.navigate(this.activity, "/category")
            }
            1 -> {
                SearchActivity.defaultPosition
                RouterHelper.navigate(this.activity, "/search/goods-id")
            }
            2 -> {
                SearchActivity.defaultPosition
                // The selected flag serves as the expanded state. For example, a first tap selects
                // the view and passes Int.MAX_VALUE, and a second tap deselects it and passes 1.
                view.isSelected = !view.isSelected
                this.activity.updateRecentHeight(if (view.isSelected) Int.MAX_VALUE else 1)
            }
            3 -> {
                SearchActivity.defaultPosition
                this.activity.finish()
            }
            4 -> {
                SearchActivity.defaultPosition
                this.activity.performSearch()
            }
            5 -> {
                SearchActivity.defaultPosition
                // Clear the stored recent searches
                SearchHistoryManager.getInstance()
                // Removing the sp_key_search_recent entry deletes the saved recent searches before
                // the views are reset.
                AppCacheHelper.getEditor(AppContext.getApplication())
                    .remove("sp_key_search_recent").apply()
                val searchActivityBinding = this.activity.binding
                val searchActivityBinding2 = searchActivityBinding as SearchActivityBinding
                val filterRecentSearch = searchActivityBinding2.filterRecentSearch
                // The recent section is hidden, its selected flag is reset to false, and its
                // height goes back to 1. This matches the collapsed state that action 2 produces.
                filterRecentSearch.visibility = View.GONE
                val searchActivityBinding3 = this.activity.binding
                val searchActivityBinding4 = searchActivityBinding3 as SearchActivityBinding
                searchActivityBinding4.filterRecentSearch.setSelected(false)
                this.activity.updateRecentHeight(1)
                val viewModel = this.activity.viewModel
                val viewModel2 = viewModel as SearchViewModel
                // The view model reloads after the history has been cleared, so the reload no
                // longer sees the removed entry.
                viewModel2.loadInitialData()
            }
            else -> {
                SearchActivity.defaultPosition
                // The event carries only its type and an identifier string. Every other field is
                // null.
                val nbEventBean = NbEventBean(
                    "click",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "app-dcbf3d00",
                    null
                )
                // The event is dispatched against the pager before navigation starts.
                NBManager.getInstance().dispatchEvent(this.activity.pager, nbEventBean)
                // If buildNavigator returns null, the click only sends the event and navigates
                // nowhere.
                RouterHelper.buildNavigator(this.activity,"/search/image")?.forward()
            }
        }
    }

}
