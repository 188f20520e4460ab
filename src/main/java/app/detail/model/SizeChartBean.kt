package app.detail.model

import com.renvovia.business.bean.sku.SkuItemBean.SizeRecommend as SizeRecommendResponseBody

/**
 * productSizeChart is non-null but untyped. The other fields may be null.
 */
data class SizeChartBean(
    val productSizeChart: MutableList<*>,
    val productText: String?,
    val sizeRecommend: SizeRecommendResponseBody?,
    val defaultSizeStandard: String?,
)
