package com.renvovia.business

import androidx.annotation.Keep

/**
 * Lite 模式功能配置
 */
@Keep
data class LiteAppFeature(
    val lowImage: Boolean,
    val simpleGoodsCard: Boolean,
    val videoDisabled: Boolean,
    val vesselPreloadDisabled: Boolean,
    val recommendMaxPage: Int,
    val detailRecommendMaxPage: Int,
    val listImagePreloadDisabled: Boolean,
    val listPageSize: Int,
    val homeListPageSize: Int,
    val homeListFilterType: List<String>?
)
