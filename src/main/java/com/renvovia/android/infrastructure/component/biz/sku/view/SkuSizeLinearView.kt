/*
 * Vertical layout showing the size section of a SKU: a flex row of size items, a title with the
 * selected value, and a size chart. selectBySkuValueId shows the matching SkuItemView, hides the
 * others, stores the match in skuItemBean, then refreshes the title and the chart rows.
 * skuItemBean must be set first or selection does nothing, and sizeChartTables must be set before
 * selection for any chart to appear.
 */
package com.renvovia.android.infrastructure.component.biz.sku.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.context.AppUtils
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.biz.databinding.BaseModuleSkuSizeLinearBinding
import com.renvovia.android.infrastructure.component.biz.sku.SkuEventListener
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.business.bean.details.SizeChartTableBean
import com.renvovia.business.bean.sku.SkuItemAttributeBean
import com.renvovia.business.bean.sku.SkuItemBean
import com.renvovia.business.locale.CountryConfig

class SkuSizeLinearView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * A null or empty list leaves the chart content and its visibility as they were.
     */
    var sizeChartTables: MutableList<SizeChartTableBean.TableTypeBean>? = null

    var skuItemSelectListener: SkuEventListener? = null

    var binding: BaseModuleSkuSizeLinearBinding
    lateinit var skuItemBean: SkuItemBean

    init {
        val inflater = LayoutInflater.from(context)
        orientation = VERTICAL
        binding = BaseModuleSkuSizeLinearBinding.inflate(inflater, this)
    }

    fun selectBySkuValueId(skuValueId: Int) {
        if (!this::skuItemBean.isInitialized){
            return
        }
        if (binding.skuSizeFlex != null) {
            val childCount = binding.skuSizeFlex.childCount
            // Children that are not SkuItemView are ignored. If several children share the id,
            // each is shown and the last one becomes the selection.
            for (i in 0 until childCount) {
                val childAt = binding.skuSizeFlex.getChildAt(i)
                if (childAt is SkuItemView) {
                    // If no child matches, all are hidden, and the previous selection, title and
                    // chart are left unchanged.
                    if (childAt.data.skuValueId == skuValueId) {
                        childAt.show()
                        skuItemBean.selectSkuItemAttributeBean = childAt.data
                        val skuSizeTitle = binding.skuSizeTitle
                        val skuSizeSubTitle = binding.skuSizeSubTitle
                        updateSizeTitle(skuSizeTitle, skuSizeSubTitle, skuItemBean)
                        renderSizeChart(childAt.data)
                    } else {
                        childAt.hide()
                    }
                }
            }
        }
    }

    /**
     * The colon and subtitle appear only when there is a selection, skuTypeId is 2 and skuValue is
     * not blank. For example, a selected value "M" gives the default title plus ":" with "M" shown
     * below it; otherwise the subtitle is hidden.
     */
    fun updateSizeTitle(skuSizeTitle: TextView, skuSizeSubTitle: TextView, skuItemBean: SkuItemBean) {
        val selected = skuItemBean.selectSkuItemAttributeBean
        val showColon = selected != null && skuItemBean.skuTypeId == 2 && !AppUtils.isBlankOrNull(
            selected.skuValue
        )
        skuSizeTitle.text = AppUtils.formatLocale("%s%s",
            context.getString(R.string.detail_page_size_title_default),
            if (showColon) ":" else ""
        )
        if (showColon) {
            skuSizeSubTitle.text = selected?.skuValue
            skuSizeSubTitle.visibility = VISIBLE
        } else {
            skuSizeSubTitle.visibility = GONE
        }
    }

    fun renderSizeChart(selectSkuItemAttributeBean: SkuItemAttributeBean) {
        sizeChartTables?.takeIf {
            it.isNotEmpty()
        }?.let {
            // Old rows are cleared so repeated selections replace the chart rather than adding to
            // it.
            binding.skuSizeContent.removeAllViews()
            it.forEach { viewBean ->
                val itemView = TextView(context).apply {
                    this.textSize = 12f
                    this.setTextColor(Color.BLACK)
                    this.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    this.setPaddingRelative(0, b_2.g(this@SkuSizeLinearView.context, 2f), 0, b_2.g(this@SkuSizeLinearView.context, 2f))
                }
                val itemText = SpannableStringBuilder()

                val grayColor = Color.parseColor("#8B8B8B")
                // The builder is new, so the span covers only the "typeName: " label, e.g. "Bust:
                // ". SPAN_INCLUSIVE_EXCLUSIVE keeps the value appended after it out of the gray.
                val startIndex = itemText.length
                itemText.append("${viewBean.typeName}: ")
                itemText.setSpan(
                    ForegroundColorSpan(grayColor),
                    startIndex,
                    itemText.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )

                // Only the first size whose nameEn equals the selection's valueEn is used. With no
                // match, the row shows just the label.
                viewBean.size?.find { it.nameEn == selectSkuItemAttributeBean.valueEn }
                    ?.let { tableTypeSizeBean ->
                        val siteConfig = SiteConfigHolder.config
                        // If the site's default size for the current country is "IN", the row
                        // shows inValue with the lowercased inch unit; any other value shows
                        // cmValue with the centimetre unit.
                        if ("IN" == siteConfig.defaultSize[CountryConfig.getCountryOrDefault()]) {
                            itemText.append(tableTypeSizeBean.inValue)
                                .append(resources.getString(R.string.detail_page_productMeasurements_size_in).lowercase())
                        } else {
                            itemText.append(tableTypeSizeBean.cmValue)
                                .append(resources.getString(R.string.detail_page_productMeasurements_size_cm).lowercase())
                        }
                    }
                itemView.text = itemText
                binding.skuSizeContent.addView(itemView)
            }
            // Shown only after at least one row has been added, since an empty list never reaches
            // this line.
            binding.skuSizeContent.visibility = VISIBLE
        }
    }

}
