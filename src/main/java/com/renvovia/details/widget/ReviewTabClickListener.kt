/*
 * Routes clicks from the review popup's close button and its two tabs by a mode code. Mode 0
 * dismisses the popup, mode 1 shows the all-reviews list, and any other value shows the photo
 * list. Each tab switch hides the other list's state layout, so only one is visible.
 */
package com.renvovia.details.widget

import android.view.View
import com.drake.statelayout.StateLayout

class ReviewTabClickListener(val popup: ReviewPopupView, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            MODE_CLOSE -> popup.dismiss()
            MODE_ALL -> {
                popup.switchTab(true)
                popup.binding.popReviewStateLayout.visibility = View.VISIBLE
                popup.binding.popReviewImgStateLayout.visibility = View.GONE
                // j() is called on the state layout only when the newly shown list has no items
                // yet. A list that already has items is shown as it is.
                if (popup.listAdapter.itemCount == 0) {
                    popup.binding.popReviewStateLayout.j()
                }
            }
            // any other mode switches to the image tab
            else -> {
                popup.switchTab(false)
                popup.binding.popReviewStateLayout.visibility = View.GONE
                popup.binding.popReviewImgStateLayout.visibility = View.VISIBLE
                if (popup.imgAdapter.itemCount == 0) {
                    popup.binding.popReviewImgStateLayout.j()
                }
            }
        }
    }

    /**
     * There is no constant for the photo tab, so callers pass any value other than 0 or 1.
     */
    companion object {
        private const val MODE_CLOSE = 0
        private const val MODE_ALL = 1
    }
}
