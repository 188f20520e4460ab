package com.renvovia.android.domain.goods.bean

import androidx.annotation.Keep

/**
 * The "get it for" popup content: title, subtitle, the discount rows, the line shown under the
 * final price and the optional promotions.
 */
@Keep
data class GetItDetailInfo(
    val detailTitle: String?,
    val detailSubTitle: String?,
    val discountList: List<GetItDiscountItem>,
    val curEnjoyPriceDesc: String?,
    val promoteList: List<GetItPromoteItem>?
)
