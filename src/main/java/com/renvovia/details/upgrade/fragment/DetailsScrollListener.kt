/*
 * Drives the detail screen's reactions to list scrolling, using the offset of item 0 and the
 * visible positions. As item 0 scrolls away, the status bar and title fade from transparent to
 * white. More goods load near the end of the list, and banner media is paused or its progress
 * updated depending on the offset. The goods page time tracker switches between PAUSE and
 * DETAIL_PAGE_EXPO according to the first visible row. When a row of a particular type becomes the
 * last visible row, either a pending-scroll flag is set or BottomPopHelper is called.
 */
package com.renvovia.details.upgrade.fragment

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.b_2
import com.renvovia.business.pop.BottomPopHelper
import com.renvovia.business.util.GoodsPageTimeCache
import com.renvovia.business.util.GoodsPageTimeRecorder
import com.renvovia.business.util.GoodsPageTimeTracker
import app.goods.CopyableItemBean
import kotlin.math.abs

class DetailsScrollListener(val detailFragment: GoodsDetailFragment) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Item 0's view is null once it has been scrolled off and recycled, so the
            // offset-based work runs only while it is laid out.
            val currentView = detailFragment.spanLayoutManager.findViewByPosition(0)
            if (currentView != null) {
                val currentScrollY = abs(currentView.top)
                // Video progress is updated only when the list comes to rest with item 0 moved by
                // less than b_2.l() and the fragment resumed.
                if (detailFragment.isResumed && currentScrollY < b_2.l()) {
                    detailFragment.topBannerAdapter.updateVideoProgress(detailFragment.banner.currentItem)
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val binding = detailFragment.binding
        val currentView = detailFragment.spanLayoutManager.findViewByPosition(0)
        if (currentView != null) {
            // The offset divided by b_2.l() gives the fade ratio, clamped so that below 0.1 it is
            // 0 and from 1 up it is 1. A ratio of 0.5 gives alpha 127 and keeps the search
            // entrance hidden; 0.51 gives 130 and shows it.
            val ratio = abs(1f * currentView.top / b_2.l())
            val alpha = ((if (ratio >= 1f) 1f else if (ratio < 0.1f) 0f else ratio) * 255).toInt()

            binding.detailsStatusBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
            binding.goodsTitleView.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
            if (alpha >= 128) {
                binding.goodsTitleView.binding.detailsSearchEntrance.visibility = View.VISIBLE
            } else {
                binding.goodsTitleView.binding.detailsSearchEntrance.visibility = View.INVISIBLE
            }
            val screenHeight = b_2.l()
            val currentScrollY = abs(currentView.top)
            // loadMore can run on every scroll event that meets this condition or the
            // bottom-of-list check below.
            if (currentScrollY > screenHeight) {
                detailFragment.loadMore()
            }
            if (currentScrollY >= detailFragment.banner.height) {
                detailFragment.topBannerAdapter.pauseMedia()
            }
        }

        // canScrollVertically(1) returning false means the list is at its bottom; loading more
        // also waits until the main SKU bean exists.
        if (!recyclerView.canScrollVertically(1)) {
            if (detailFragment.detailsDataCache.skuViewMainBean != null) {
                detailFragment.loadMore()
            }
        }
        val layoutManager = detailFragment.spanLayoutManager
        // This reads the first visible position, and that row's type decides between PAUSE and
        // DETAIL_PAGE_EXPO.
        val lastVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = detailFragment.mDetailsScenesAdapter.getItem(lastVisibleItemPosition) as CopyableItemBean?
        if (lastVisibleItem?.itemType == -2345) {
            // Recording only when the state differs stops repeated scroll events from writing the
            // same state again.
            if (GoodsPageTimeCache.get(detailFragment.goodsId).state != GoodsPageTimeTracker.State.PAUSE) {
                GoodsPageTimeRecorder.record(GoodsPageTimeCache.get(detailFragment.goodsId), GoodsPageTimeTracker.State.PAUSE, System.currentTimeMillis())
            }
        } else {
            if (GoodsPageTimeCache.get(detailFragment.goodsId).state != GoodsPageTimeTracker.State.DETAIL_PAGE_EXPO) {
                GoodsPageTimeRecorder.record(GoodsPageTimeCache.get(detailFragment.goodsId), GoodsPageTimeTracker.State.DETAIL_PAGE_EXPO, System.currentTimeMillis())
            }
        }

        val llastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        val llastVisibleItem = detailFragment.mDetailsScenesAdapter.getItem(llastVisibleItemPosition) as CopyableItemBean?
        if (llastVisibleItem?.itemType == -2345) {
            if (detailFragment.viewModel.hasMore) {
                val visibility = binding.detailsCouponIcon.visibility
                if (visibility == View.VISIBLE) {
                    detailFragment.pendingScrollFlag = true
                } else {
                    BottomPopHelper.showWithDefaultMargin(detailFragment.requireActivity(), binding.root)
                }
            }
        }

    }
}
