/*
 * Scroll listener that waits for the translate view to become visible, then plays the guide once.
 * Each scroll change checks the adapter's shared translateGuideShown flag and returns early once
 * it is set. On first visibility the listener sets that flag, stores the review_translate_guide
 * preference as true and posts a GuideHandRunnable with a 200 ms delay.
 */
package com.renvovia.details.upgrade.adapter

import android.view.ViewTreeObserver
import android.widget.TextView
import app.context.AppContext
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.details.databinding.DetailsReviewItemBinding

internal class GuideScrollListener(
    private val adapter: ReviewItemAdapterV2,
    private val translateView: TextView,
    private val binding: DetailsReviewItemBinding,
) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        if (adapter.translateGuideShown) {
            return
        }
        val visibleRect = android.graphics.Rect()
        val locallyVisible = translateView.getGlobalVisibleRect(visibleRect)
        // intersect clips visibleRect to this rectangle and returns false when the two do not
        // overlap, so both checks must hold before the guide runs.
        val screenRect = android.graphics.Rect(
            0,
            0,
            b_2.l(),
            b_2.k()
        )
        val inWindow = visibleRect.intersect(screenRect)

        if (locallyVisible && inWindow) {
            // The flag is set before posting, so further scroll events inside the 200 ms delay
            // return at the top and do not post a second runnable.
            adapter.translateGuideShown = true
            AppCacheHelper.putBooleanPref(AppContext.getApplication(), "review_translate_guide", true)
            translateView.postDelayed(
                GuideHandRunnable(adapter, translateView, binding, 1),
                200L
            )
        }
    }
}
