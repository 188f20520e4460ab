/*
 * Watches the category detail list's scrolling: a drag closes the filter sheet, and any scroll
 * movement may bring up the bottom pop-up.
 */
package com.renvovia.goods.category.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.business.body.login.PersonalizaitonResponse
import com.renvovia.business.pop.BottomPopHelper
import com.renvovia.goods.category.detail.viewmodel.CategoryDetailViewModel
import com.renvovia.goods.databinding.ActivityCategoryDetailBinding

class CategoryDetailScrollListener(
    val activity: CategoryDetailActivity
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Only the start of a user drag dismisses the sheet; flings and settling do not.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            (activity.binding as ActivityCategoryDetailBinding).ubcFilterBar.dismissFilterSheet()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // 滚动时处理底部弹窗逻辑
        val viewModel = activity.viewModel as CategoryDetailViewModel
        // While showRecommendToast is set, BottomPopHelper.show is called on every scroll callback
        // that is not idle, with the decor root view and 70 as arguments.
        if (viewModel.showRecommendToast && recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            val response: PersonalizaitonResponse? = BottomPopHelper.cachedResponse
            val rootView = activity.window.decorView.rootView
            BottomPopHelper.show(activity, rootView as? ViewGroup, 70)
        }
    }
}
