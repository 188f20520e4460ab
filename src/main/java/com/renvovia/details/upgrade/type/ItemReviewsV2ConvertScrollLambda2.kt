/*
 * Shows the review popup once the scroll value passes 100. It returns early whenever c_2.p(1000)
 * returns true.
 */
package com.renvovia.details.upgrade.type

import com.renvovia.details.upgrade.type.ReviewsV2Provider as ItemReviewsV2
import com.google.android.play.core.appupdate.c_2
import detailsmodel.CommentOverviewData

internal class ItemReviewsV2ConvertScrollLambda2(
    private val owner: ItemReviewsV2,
    private val data: CommentOverviewData,
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        // The check is strict, so a value of exactly 100 does nothing.
        if (it > 100) {
            if (c_2.p(1000)) {
                return
            }
            owner.showReviewPopup(data)
        }
    }
}
