/*
 * Size-chart display data for one goods ID: texts, landing URL, standards list, and product and
 * body tables; the default standard and inch flag are mutable.
 */
package app.detail.model

import com.renvovia.business.bean.details.SizeChartTableBean

data class ProductSizeItemBean(
    val productText: String?,
    val bodyText: String?,
    val sizeChartLandingUrl: String?,
    var defaultSizeStandard: String?,
    val sizeStandardList: MutableList<*>?,
    var isInch: Boolean?,
    val sizeChart: MutableList<SizeChartTableBean.TableTypeBean>?,
    val bodyChart: MutableList<SizeChartTableBean.TableTypeBean>?,
    val goodsId: Int,
    val icon: String?,
    val expand: Boolean?,
)
