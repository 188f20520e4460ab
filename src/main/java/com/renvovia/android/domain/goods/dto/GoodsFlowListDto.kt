/*
 * Describes one page of a goods list: paging, title, theme colour, banner, quick options, filters
 * and goods. The nullable status feeds isNotAvailable.
 */
package com.renvovia.android.domain.goods.dto

import androidx.annotation.Keep
import com.renvovia.business.body.common.ImageCommonBody
import com.renvovia.business.body.goods.GoodsItemResponseBody
import com.renvovia.business.body.list.FilterListBody

@Keep
data class GoodsFlowListDto(
    val id: String,
    val status: String?,
    val statusTip: String?,
    val hasNextPage: Boolean,
    val totalSize: Int,
    val title: String?,
    val themeColor: ThemeColor?,
    val topBanner: ImageCommonBody?,
    val quickOptionList: List<QuickOption>?,
    val screenList: List<FilterListBody>?,
    val goodsList: List<GoodsItemResponseBody>?,
    val showRecommendToast: Boolean,
) {
    /**
     * True only for the exact strings NOT_STARTED or EXPIRED. A null or any other status counts as
     * available.
     */
    val isNotAvailable: Boolean
        get() = status == "NOT_STARTED" || status == "EXPIRED"
}
