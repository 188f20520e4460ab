package app.detail.model

import com.renvovia.business.bean.details.SizeChartTableBean
import com.renvovia.business.bean.sku.SkuItemBean.SizeRecommend as SizeRecommendResponseBody

/**
 * productSizeChart is non-null. The other fields may be null.
 */
data class SizeChartBean(
    val productSizeChart: MutableList<SizeChartTableBean.TableTypeBean>,
    val productText: String?,
    val sizeRecommend: SizeRecommendResponseBody?,
    val defaultSizeStandard: String?,
)
