/*
 * On each scroll, shows the bottom pop when the full-screen loading item is the last visible item,
 * or when it is the first visible item while the view model is requesting.
 */
package com.renvovia.goods.list.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.business.pop.BottomPopHelper
import com.renvovia.goods.list.viewmodel.AddWishListViewModel
import app.goods.CopyableItemBean

class WishListScrollListener(
    private val fragment: WishListFragment,
    private val layoutManager: GridLayoutManager
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // This manager is used only for the NO_POSITION check; the item lookups below go through
        // the constructor's layoutManager.
        val recyclerLayoutManager = recyclerView.layoutManager as GridLayoutManager
        val lastVisiblePosition = recyclerLayoutManager.findLastVisibleItemPosition()
        if (lastVisiblePosition == RecyclerView.NO_POSITION) {
            return
        }

        // Determine if the current visible item is the full-screen Loading (item type -2345)
        val lastPositionItem = fragment.mBaseGoodsAdapter.getItem(
            layoutManager.findLastVisibleItemPosition()
        )
        // Loading as the last visible item shows the pop straight away; otherwise it must be the
        // first visible item with a request in progress.
        if (lastPositionItem == null || lastPositionItem.itemType != -2345) {
            val firstPositionItem = fragment.mBaseGoodsAdapter.getItem(
                layoutManager.findFirstVisibleItemPosition()
            )
            if (firstPositionItem == null || firstPositionItem.itemType != -2345) {
                return
            }
            // A view model that is neither null nor an AddWishListViewModel fails this cast.
            val viewModel = fragment.viewModel as AddWishListViewModel?
            if (viewModel == null || !viewModel.requesting) {
                return
            }
        }

        // Runs on every qualifying scroll event, and the !! throws if the fragment's binding is
        // null.
        BottomPopHelper.showWithDefaultMargin(fragment.requireActivity(), fragment.binding!!.root)
    }
}
