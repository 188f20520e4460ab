/*
 * Shows a goods size chart for one chosen size inside a vertical LinearLayout inflated from
 * SkuSizeViewV2Binding. A size reaches bindSizeTable either through selectItem or through
 * onSizeItemClick, which also updates the chip views and notifies skuItemSelectListener.
 * bindSizeTable reads sizeTableTypes and selectedSizeType, builds a left header list and a right
 * grid of header/value pairs, and installs fresh adapters and a unit switch wired to
 * SizeUnitCheckedListener. sizeTableTypes has to be set before a size is bound, or nothing is
 * drawn.
 */
package com.renvovia.details.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.biz.sku.SkuEventListener
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.bean.details.SizeChartTableBean
import com.renvovia.business.bean.sku.SkuItemAttributeBean
import com.renvovia.business.bean.sku.SkuItemBean
import com.renvovia.details.databinding.SkuSizeViewV2Binding
import com.renvovia.details.upgrade.adapter.SizeLeftAdapter
import com.renvovia.details.upgrade.adapter.SizeRightAdapter
import com.renvovia.details.upgrade.util.DetailsUtil
import app.sizechart.SizeCellItem
import app.sizechart.SizeHeaderItem
import tracking.EventTracker
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuItemView
import jp.RouterHelper

class SkuSizeViewV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    /**
     * Unit switch state; bindSizeTable overwrites it on every call from the cached region value,
     * so a user toggle lasts only until the next bind.
     */
    var inCountry = true
    private var selectedSizeType: String? = null
    var sizeTableTypes: List<SizeChartTableBean.TableTypeBean>? = null
    /**
     * Must be assigned before selectItem writes into it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var skuItemBean: SkuItemBean

    /** The size description shown with the size chart. */
    var sizeDesc: String? = null
    var binding: SkuSizeViewV2Binding


    var skuItemSelectListener: SkuEventListener? = null


    init {
        orientation = VERTICAL
        binding = SkuSizeViewV2Binding.inflate(
            LayoutInflater.from(context),
            this,
        )
    }


    /** Marks the size as chosen and shows its size chart row, without telling the listener. */
    fun selectItem(item: SkuItemAttributeBean) {
        skuItemBean.selectSkuItemAttributeBean = item
        bindSizeTable(item)
    }

    /**
     * A size chip was tapped: only that chip stays selected, its chart row shows and the listener
     * hears of the new size.
     */
    fun onSizeItemClick(index: Int, view: SkuItemView, item: SkuItemBean) {
        val attribute = item.skuItemAttributes[index]
        // Hides every SkuItemView child of the flex row, then shows the tapped one, so only that
        // chip appears selected; index must be valid for skuItemAttributes or the lookup above
        // throws.
        for (i in 0 until binding.skuSizeFlex.childCount) {
            (binding.skuSizeFlex.getChildAt(i) as? SkuItemView)?.hide()
        }
        view.show()
        item.selectSkuItemAttributeBean = attribute
        bindSizeTable(attribute)
        // The listener hears of the size after the chart already shows it.
        skuItemSelectListener?.onSkuItemSelected(attribute)
    }

    /** Opens the size guide page of the goods. */
    fun showSizeGuide(item: SkuItemBean) {
        val url = item.sizeRecommendNew?.sizeGuideUrl ?: return
        RouterHelper.navigate(context, url)
    }

    /** Opens the size recommendation page of the goods. */
    fun showSizeRecommend(item: SkuItemBean) {
        val url = item.sizeRecommendNew?.sizeRecommendUrl ?: return
        RouterHelper.navigate(context, url)
    }

    fun bindSizeTable(item: SkuItemAttributeBean) {
        val sizeTables = sizeTableTypes
        // With null or empty tables the method does nothing, so the detail layout keeps whatever
        // visibility it had.
        if (sizeTables != null && sizeTables.isNotEmpty()) {

            binding.skuSizeDetailLayout.visibility = VISIBLE

            // Example: three table types and no selected size type give 3 data columns; with a
            // size type an alias column is added, giving 4.
            val noSizeType = selectedSizeType.isNullOrEmpty()
            val dataColumnCount =
                if (!EventTracker.isEmptyList(sizeTables)) {
                    if (noSizeType) sizeTables.size else sizeTables.size + 1
                } else 0

            val targetSizeBeans =
                listOf(sizeTables[0].size.firstOrNull { it.nameEn == item.valueEn } ?: return)

            val leftItems = listOf(
                SizeHeaderItem().apply {
                    title = context.getString(R.string.detail_page_productMeasurements_chart_size)
                },
            ) + targetSizeBeans.map {
                SizeHeaderItem().apply { title = it.name }
            }

            val leftAdapter = SizeLeftAdapter(
                dataColumnCount + 1,
                0,
                leftItems,
            ).also {
                it.textSize = 10f
                it.itemHeight = b_2.g(context, 32f)
                it.lineColor = Color.parseColor("#E8E8E8")
            }
            binding.sizeDetailRecyclerLeft.adapter = leftAdapter

            // The span count equals the left rows (a header plus one size row, so 2), so the
            // horizontal grid puts two cells per column and the right list reads as header/value
            // pairs.
            binding.sizeDetailRecyclerRight.layoutManager = GridLayoutManager(context, leftItems.size, RecyclerView.HORIZONTAL, false)

            // 右侧表格: 先是选中尺码类型的表头和别名, 再是每个尺码表类型的表头和对应尺码
            val sizeTypeName = selectedSizeType
            val rightItems = ArrayList<SizeCellItem>()
            if (!EventTracker.isEmptyList(sizeTables)) {
                if (sizeTypeName != null) {
                    rightItems.add(SizeCellItem().apply {
                        isHeader = true
                        isLabel = true
                        text = sizeTypeName
                    })
                    val aliasSizeBean = sizeTables[0].size.firstOrNull { it.nameEn == item.valueEn }
                    rightItems.add(SizeCellItem().apply {
                        isLabel = true
                        text = aliasSizeBean?.nameAlias?.get(sizeTypeName)
                    })
                }
                // Each table type adds a header cell and a cell holding that table's entry for the
                // same size, which is null when the table lacks it; three types yield six cells,
                // three columns.
                for (tableType in sizeTables) {
                    rightItems.add(SizeCellItem().apply {
                        isHeader = true
                        text = tableType.typeName
                    })
                    val matchedSizeBean = tableType.size.firstOrNull { it.nameEn == item.valueEn }
                    rightItems.add(SizeCellItem().apply {
                        isHeader = false
                        sizeBean = matchedSizeBean
                    })
                }
            }

            val rightAdapter = SizeRightAdapter(
                rightItems, dataColumnCount + 1, true
            ).also {
                it.textSize = 10f
                it.fixedHeight = b_2.g(context, 32f)
                it.highlightColor = Color.parseColor("#F4F4F4")
                it.lineColor = Color.parseColor("#E8E8E8")
                // 地区为 IN 时默认开启
                inCountry = DetailsUtil.goodsIdCache == "IN"
                it.setInchMode(inCountry)
            }
            binding.sizeDetailRecyclerRight.adapter = rightAdapter
            // The old listener is cleared before isChecked is set so the programmatic change
            // doesn't fire it; the new one is bound to this call's right adapter.
            binding.sizeChatProductSwitch.setOnCheckedChangeListener(null)
            binding.sizeChatProductSwitch.isChecked = inCountry
            binding.sizeChatProductSwitch.setOnCheckedChangeListener(
                SizeUnitCheckedListener(
                    this,
                    rightAdapter,
                ),
            )

        }
    }


}
