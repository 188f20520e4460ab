/*
 * Handles each scroll of the home list. It first reports the vertical offset to the hosting
 * activity, then checks whether the last visible item is a CopyableItemBean. If it is and search
 * is enabled, the listener either flags the fragment to show a popup later, while the coupon icon
 * is visible, or shows the bottom popup at once.
 */
package com.renvovia.home

import com.renvovia.home.viewmodel.NewBrandHomeViewModel
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.business.pop.BottomPopHelper
import com.renvovia.home.adapter.NewBrandHomeAdapter
import com.renvovia.home.view.NewBrandHomeActivity
import app.goods.CopyableItemBean

class HomeScrollListener(private val fragment: NewBrandHomeFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // When parentListener is null the offset report is skipped. Otherwise parentListener must
        // be a NewBrandHomeActivity.
        fragment.parentListener?.let { parentListener ->
            val offset = recyclerView.computeVerticalScrollOffset()
            (parentListener as NewBrandHomeActivity).updateHomeScrollPosition(offset)
        }

        val binding = fragment.binding
        val adapter = binding.recyclerView.adapter as NewBrandHomeAdapter
        val layoutManager =
            binding.recyclerView.layoutManager as NewBrandHomeFragment.OffsetGridLayoutManager
        val findLastVisibleItemPosition =
            layoutManager.findLastVisibleItemPosition()

        val itemBean = adapter.getItem(findLastVisibleItemPosition)
        // This check runs on every scroll callback, so the popup branch is reached again on each
        // scroll step while such an item stays last visible.
        if (itemBean is CopyableItemBean) {
            val viewModel = fragment.viewModel
            val isSearchEnabled = (viewModel as NewBrandHomeViewModel).isSearchEnabled
            if (isSearchEnabled) {
                val ivCouponRightIcon = binding.ivCouponRightIcon
                if (ivCouponRightIcon.visibility == View.VISIBLE) {
                    // 优惠券图标显示中，标记需要显示弹窗
                    fragment.needShowPop = true
                } else {
                    val activity: FragmentActivity = fragment.requireActivity()
                    BottomPopHelper.show(activity, binding.root, 12)
                }
            }
        }

    }
}
