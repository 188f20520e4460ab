/*
 * Runs when a review image is tapped and opens a full-size image popup. It first builds one
 * CommentItem for each comment that has images, copying the comment's fields and adding the
 * overview's goodsId. It then passes that list and the tapped image to ReviewBigImagePop, sets a
 * fixed PopupInfo and shows the popup.
 */
package com.renvovia.details.upgrade.type

import detailsmodel.CommentOverviewData
import com.lxj.xpopup.core.PopupInfo
import com.renvovia.android.domain.goods.dto.CommentItem
import com.renvovia.business.body.common.ImageCommonBody
import com.renvovia.details.widget.ReviewBigImagePop

internal class ItemReviewsV2ConvertImageLambda(
    private val data: CommentOverviewData,
    private val owner: ItemReviewsV2,
) : (ImageCommonBody) -> Unit {
    override fun invoke(it: ImageCommonBody) {
        // Comments with a null or empty imageList are dropped, so positions can shift; with three
        // comments where only the second has no images, the list holds two items.
        val list = data.commentInfoResponseBodyList
            .filter { c -> !c.imageList.isNullOrEmpty() }
            .map { i ->
                CommentItem(
                    goodsId = data.goodsId,
                    id = i.id,
                    imageList = i.imageList.orEmpty(),
                    nickName = i.nickName,
                    productScore = i.productScore,
                    publishDate = i.publishDate,
                    sizeValue = i.sizeValue,
                    originalContent = i.originalContent,
                    translatedContent = i.translatedContent,
                    isShowTranslateButton = i.isShowTranslateButton,
                    isOriginalRtl = i.isOriginalRtl,
                    isTranslatedRtl = i.isTranslatedRtl
                )
            }
        val popView = ReviewBigImagePop(owner.mContext, list, it)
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
        // The options are attached to the popup before show() is called.
        popView.popupInfo = popupInfo
        popView.show()
    }
}
