/*
 * Deferred task that asks the review adapter to play its translate hint on the given text view
 * together with the binding's guide-hand view; GuideScrollListener posts it 200 ms after the view
 * first appears.
 */
package com.renvovia.details.upgrade.adapter

import android.widget.TextView
import com.renvovia.details.databinding.DetailsReviewItemBinding

internal class GuideHandRunnable(
    private val adapter: ReviewItemAdapterV2,
    private val translateView: TextView,
    private val binding: DetailsReviewItemBinding,
    private val variant: Int,
) : Runnable {
    override fun run() {
        when (variant) {
            0 -> adapter.playTranslateHint(translateView, binding.detailsReviewGuideHand)
            else -> adapter.playTranslateHint(translateView, binding.detailsReviewGuideHand)
        }
    }
}
