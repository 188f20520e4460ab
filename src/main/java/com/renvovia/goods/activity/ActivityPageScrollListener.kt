/*
 * Reacts to list scrolling on the activity page. While the view model asks for the recommend
 * toast, each scroll step taken during a drag or fling shows the bottom pop on the window's root
 * view. Starting a drag closes the filter sheet.
 */
package com.renvovia.goods.activity

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.business.pop.BottomPopHelper

class ActivityPageScrollListener(
        private val activity: ActivityPageActivity
) :
        RecyclerView.OnScrollListener() {

    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        if (activity.viewModel.showRecommendToast) {
            if (activity.binding.recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                BottomPopHelper.showWithDefaultMargin(
                    activity,
                    activity.window.decorView.rootView as? ViewGroup
                )
            }

        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.binding.ubcFilterBar.dismissFilterSheet()
        }
    }
}
