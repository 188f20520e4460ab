/*
 * Reacts to list scrolling through the offset of adapter item 0. The status bar and title fade in
 * as item 0 moves up, and banner media pauses once the banner is scrolled past. When scrolling
 * stops near the top, the banner video progress is updated. Each scroll event may also request
 * more recommendations. It moves the page timer between PAUSE and DETAIL_PAGE_EXPO by the first
 * visible item, and shows or defers the bottom pop.
 */
package com.renvovia.details.upgrade.fragment.helper

import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.goods.CopyableItemBean
import com.renvovia.business.pop.BottomPopHelper
import com.renvovia.business.util.GoodsPageTimeCache
import com.renvovia.business.util.GoodsPageTimeRecorder
import com.renvovia.business.util.GoodsPageTimeTracker
import com.renvovia.details.databinding.GoodsDetailFragmentV2Binding
import com.renvovia.details.upgrade.fragment.GoodsDetailFragmentV2
import kotlin.math.abs

/**
 * RecyclerView scroll listener
 * Responsible for title bar transparency, banner state updates, page timing and the bottom pop.
 */
class GoodsDetailScrollListener(
    val layoutManager: GridLayoutManager,
    val fragment: GoodsDetailFragmentV2,
    val binding: GoodsDetailFragmentV2Binding
) : RecyclerView.OnScrollListener() {

    /**
     * Acts only when idle, with item 0 still laid out within b_2.l() of the top and the fragment
     * resumed. The modulo maps the banner's current item to an adapter index (item 7 of 3 gives
     * 1), which needs a non-empty item list.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val firstItemView = layoutManager.findViewByPosition(0)
            if (firstItemView != null) {
                val distance = abs(firstItemView.top)
                fragment.apply {
                    if (isResumed && distance < com.google.firebase.b_2.l()) {
                        topBannerAdapter.updateVideoProgress(banner.currentItem % topBannerAdapter.items.size)
                    }
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // findViewByPosition returns null once item 0 is no longer laid out, and the fade, load
        // and pause steps are then skipped.
        val firstItemView = layoutManager.findViewByPosition(0)
        if (firstItemView != null) {
            // ratio is the share of b_2.l() that item 0 has moved. With top -150 and l() 300 it is
            // 0.5, giving alpha 127. Below 0.1 it snaps to 0 (fully transparent), and from 1
            // upward the title bar is reset instead.
            var ratio = abs(firstItemView.top.toFloat() * 1.0f / com.google.firebase.b_2.l())
            if (ratio >= 1.0f) {
                ratio = 1.0f
            } else if (ratio < 0.1f) {
                ratio = 0.0f
            }
            if (ratio == 1.0f) {
                fragment.resetTitleBar()
            } else {
                val alpha = (255 * ratio).toInt()
                binding.detailsStatusBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
                binding.goodsTitleView.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
                binding.goodsTitleView.setSearchAndTitleAlpha(ratio)
            }

            // loadMoreRecommend is called on every scroll event while the distance stays past
            // b_2.l().
            val limit = com.google.firebase.b_2.l()
            val distance = abs(firstItemView.top)
            if (distance > limit) {
                fragment.loadMoreRecommend()
            }

            // Media pauses once item 0 has moved by at least the banner height.
            if (distance >= fragment.banner.height) {
                fragment.topBannerAdapter.pauseMedia()
            }
        }

        fragment.updateToTopIcon()

        // At the bottom of the list more recommendations load, but only once skuViewMain is set.
        if (!recyclerView.canScrollVertically(1) && fragment.detailsDataCache.skuViewMain != null) {
            fragment.loadMoreRecommend()
        }

        // the page timer pauses while the item of type -2345 is the first visible one
        val currentItem = fragment.mDetailMultiAdapter.getItem(fragment.layoutManager.findFirstVisibleItemPosition())
        if (currentItem != null && currentItem.itemType == -2345) {
            // The state is compared first so that the recorder switches only on a change, not on every
            // scroll event.
            if (GoodsPageTimeCache.get(fragment.goodsId).state != GoodsPageTimeTracker.State.PAUSE) {
                GoodsPageTimeRecorder.record(
                    GoodsPageTimeCache.get(fragment.goodsId), GoodsPageTimeTracker.State.PAUSE, System.currentTimeMillis()
                )
            }
        } else {
            if (GoodsPageTimeCache.get(fragment.goodsId).state != GoodsPageTimeTracker.State.DETAIL_PAGE_EXPO) {
                GoodsPageTimeRecorder.record(
                    GoodsPageTimeCache.get(fragment.goodsId), GoodsPageTimeTracker.State.DETAIL_PAGE_EXPO, System.currentTimeMillis()
                )
            }
        }

        // While the last-item flag is set, each scroll either marks the pop as pending, when the
        // coupon icon is visible, or shows it with the default margin.
        if (fragment.isLastItemFlagged) {
            if (fragment.isCouponIconVisible()) {
                fragment.isBottomPopPending = true
            } else {
                BottomPopHelper.showWithDefaultMargin(fragment.requireActivity(), binding.root)
            }
        }
    }
}
