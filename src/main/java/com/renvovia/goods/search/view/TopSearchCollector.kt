/*
 * Shows the top search hot words. The heading is hidden when the list is empty. The list is set on
 * topAdapter, which is then attached to its recycler view. Only a non-empty list reports data end
 * and render end to the pager.
 */
package com.renvovia.goods.search.view

import com.renvovia.android.domain.search.dto.SearchHotWord
import com.renvovia.goods.databinding.SearchActivityBinding
import kotlinx.coroutines.flow.FlowCollector

class TopSearchCollector(
    val activity: SearchActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // An unchecked cast, so a value of another type fails on the cast or later, when the
        // adapter reads it.
        val list = value as List<SearchHotWord>
        SearchActivity.defaultPosition
        val binding = this.activity.binding
        (binding as SearchActivityBinding).tvTopSearch.visibility =
            if (list.isEmpty()) 8 else 0
        val topAdapter = this.activity.topAdapter
        topAdapter.setNewData(list)
        val binding4 = this.activity.binding
        val recyclerViewTopSearch =
            if (binding4 != null) binding4.recyclerViewTopSearch else null
        if (recyclerViewTopSearch != null) {
            // The adapter is attached again on every emission, after its data has been set.
            recyclerViewTopSearch.adapter = topAdapter
        }
        if (!list.isEmpty()) {
            val activity = this.activity
            val pager = activity.pager
            pager.reportDataEnd()
            pager.reportRenderEnd()
        }
    }
}
