package app.detail.model

/**
 * defaultSizeStandard and isInch are mutable, so the chosen unit can change after construction.
 */
data class ProductSizeItemBean(
    val productText: String?,
    val bodyText: String?,
    val sizeChartLandingUrl: String?,
    var defaultSizeStandard: String?,
    val sizeStandardList: MutableList<*>?,
    var isInch: Boolean?,
    val sizeChart: MutableList<*>?,
    val bodyChart: MutableList<*>?,
    val goodsId: Int,
    val icon: String?,
    val expand: Boolean?,
)
