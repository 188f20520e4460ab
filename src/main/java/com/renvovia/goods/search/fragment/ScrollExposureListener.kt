/*
 * Watches the result grid while it scrolls and shows a bottom pop-up when the last visible item
 * has itemType -2345, the view model has a pending load and the list is still moving.
 */
package com.renvovia.goods.search.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.goods.MultiItemBean
import com.renvovia.business.pop.BottomPopHelper

class ScrollExposureListener(
    private val fragment: TextSearchResultFragment,
    private val layoutManager: GridLayoutManager
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val tmpLayoutManager = recyclerView.layoutManager as GridLayoutManager
        val tmpLastVisibilityPos = tmpLayoutManager.findLastVisibleItemPosition()
        // -1 means no item is visible, for example while the list is empty, so there is nothing to
        // check.
        if (tmpLastVisibilityPos == -1) {
            return
        }
        val item: MultiItemBean? =
            fragment.resultAdapter?.getItem(layoutManager.findLastVisibleItemPosition())
        if (item != null && item.itemType == -2345 && fragment.viewModel.hasPendingLoad) {
            val view11 = requireBinding(fragment).recyclerView
            // The pop-up shows only while the list is dragging or settling, never once it is idle.
            if (view11.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                val exposureResponse = BottomPopHelper.cachedResponse
                // The pop-up is anchored on the fragment's binding root and may be requested again
                // on each later scroll event that meets the same conditions.
                BottomPopHelper.showWithDefaultMargin(
                    fragment.requireActivity(),
                    requireBinding(fragment).root
                )
            }
        }
    }
}
