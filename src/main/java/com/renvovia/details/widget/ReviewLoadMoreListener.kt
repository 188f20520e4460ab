package com.renvovia.details.widget

import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.renvovia.details.upgrade.adapter.ReviewItemAdapterV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReviewLoadMoreListener(val popup: ReviewPopupView, val adapter: ReviewItemAdapterV2) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        // loadingMore is set before the coroutine starts, so a second request while one is pending
        // is dropped.
        if (popup.loadingMore) return
        popup.loadingMore = true
        // The selected all tab picks which list loads; its hasImage flag is 0 (the photo tab's is 1).
        val loadMode = popup.binding.popReviewAllTab.isSelected
        popup.lifecycleScope.launch(Dispatchers.Main) {
            popup.requestNextPage(loadMode, if (loadMode) 0 else 1, adapter)
        }
    }
}
