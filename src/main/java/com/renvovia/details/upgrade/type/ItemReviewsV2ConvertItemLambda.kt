/*
 * Opens a ReviewPopupView for the tapped review. The popup gets the review's index, goodsId, photo
 * and total counts and filter options, all taken from the overview data. The tapped CommentItem
 * itself is not used. A fixed PopupInfo is set before show().
 */
package com.renvovia.details.upgrade.type

import detailsmodel.CommentOverviewData
import com.lxj.xpopup.core.PopupInfo
import com.renvovia.android.domain.goods.dto.CommentItem
import com.renvovia.details.widget.ReviewPopupView

internal class ItemReviewsV2ConvertItemLambda(
    private val owner: ItemReviewsV2,
    private val data: CommentOverviewData,
) : (Int, CommentItem) -> Unit {
    override fun invoke(index: Int, item: CommentItem) {
        val popView = ReviewPopupView(
            context = owner.mContext,
            goodsId = data.goodsId,
            photoCount = data.photoCount,
            totalCount = data.totalCount,
            selectedIndex = index,
            filterOptions = data.filterOptions,
        )
        // Popup display options
        val popupInfo = PopupInfo()
        popupInfo.a = true
        popupInfo.b = true
        popupInfo.c = true
        popupInfo.d = null
        popupInfo.e = null
        popupInfo.h = 15.0f
        popupInfo.i = false
        popupInfo.k = null
        popupInfo.m = true
        popupInfo.n = true
        popupInfo.o = false
        popupInfo.p = false
        popupInfo.q = false
        popupInfo.r = false
        // This second assignment to m overrides the true set above, so m ends up false for this
        // popup.
        popupInfo.m = false
        popView.popupInfo = popupInfo
        popView.show()
    }
}
