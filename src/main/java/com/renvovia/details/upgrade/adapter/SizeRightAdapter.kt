/*
 * Fills the cells of a size chart table from SizeCellItem entries. A header cell shows its text
 * with a cm or inch unit suffix on a highlighted background. A data cell shows the cm or inch
 * value. setInchMode switches units and rebinds every cell. Width, text size, line colour and
 * height are applied inside convert, so changes to the public fields show up on the next bind.
 */
package com.renvovia.details.upgrade.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.firebase.b_2
import com.renvovia.business.experiment.ExperimentHelper
import com.renvovia.details.R
import app.sizechart.SizeCellItem

class SizeRightAdapter(
    data: List<Any>,
    private val maxColumns: Int,
    private val wrapContent: Boolean = false,
    private val minWidth: Int = 0
) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.details_product_size_item, data) {

    var textSize = 12f
    var highlightColor = Color.parseColor("#E5E5E5")
    /**
     * Changed only through setInchMode, which also triggers the rebind that applies it.
     */
    private var inchMode = false

    // 0表示不固定高度，自动拉伸
    var fixedHeight = 0
    /**
     * When null, the divider lines keep the colour they already have.
     */
    var lineColor:Int? = null

    fun setInchMode(value: Boolean) {
        inchMode = value
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: Any?) {

        // Items are typed Any but are cast here, so anything other than a SizeCellItem throws
        // ClassCastException. A null item throws at the isHeader check.
        val cellItem = item as SizeCellItem?
        val sizeTextView = holder.getView<TextView>(R.id.product_size_text)

        if (wrapContent) {
            val mRootContainer = sizeTextView.parent as ViewGroup
            mRootContainer.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // 设置列数
        val spanCount = if (maxColumns < 5) {
            // Columns are capped at 5: maxColumns 8 gives 5, and 3 gives 3.
            maxColumns
        } else {
            5
        }
        // The background is cleared first so a recycled header cell does not keep its highlight
        // when reused for data.
        sizeTextView.setBackgroundColor(Color.TRANSPARENT)

        var tempMinWidth = minWidth
        // A minWidth of 0 or below falls back to b_2.h(mContext, 24). The cell's minimum width is
        // then (b_2.l() - that value) / spanCount. For example, if b_2.l() returns 1080, the
        // fallback gives 72 and there are 3 columns, the minimum width is 336.
        if (tempMinWidth <= 0){
            tempMinWidth = b_2.h(mContext, 24)
        }
        // 每个Item的最小宽度根据列数计算
        sizeTextView.minWidth = (b_2.l() - tempMinWidth)/spanCount

        if (cellItem!!.isHeader) {
            val unitStr: String
            // The experiment flag only chooses which set of unit strings is used; the layout stays
            // the same.
            if (ExperimentHelper.isV1Version()) {
                unitStr = if (inchMode) {
                    mContext.getString(com.renvovia.android.infrastructure.i18n.R.string.detail_v2_size_inch)
                } else {
                    mContext.getString(com.renvovia.android.infrastructure.i18n.R.string.detail_v2_size_cm)
                }
            }else{
                unitStr = if (inchMode) {
                    mContext.getString(com.renvovia.android.infrastructure.i18n.R.string.detail_page_productMeasurements_size_in)
                } else {
                    mContext.getString(com.renvovia.android.infrastructure.i18n.R.string.detail_page_productMeasurements_size_cm)
                }
            }
            // Label headers show their raw text with no unit suffix.
            if (cellItem.isLabel) {
                sizeTextView.text = cellItem.text
            } else {
                sizeTextView.text =
                    "${cellItem.text}(${unitStr})"
            }
            sizeTextView.setBackgroundColor(highlightColor)
        } else {
            if (cellItem.isLabel) {
                sizeTextView.text = cellItem.text
            } else {
                // Data cells read the value for the current unit from sizeBean. A null sizeBean
                // sets null text, which leaves the cell blank.
                if (inchMode) {
                    sizeTextView.text = cellItem.sizeBean?.inValue
                } else {
                    sizeTextView.text = cellItem.sizeBean?.cmValue
                }
            }
        }
        sizeTextView.textSize = textSize

        val surplusEndLine = holder.getView<View>(R.id.product_size_end_line)
        val surplusBottomLine = holder.getView<View>(R.id.product_size_bottom_line)
        lineColor?.let {
            surplusEndLine.setBackgroundColor(it)
            surplusBottomLine.setBackgroundColor(it)
        }

        // 等分高度情况
        if (fixedHeight > 0){
            // A fixedHeight of 0 or below leaves heights as laid out. Only the text and end line
            // are resized, not the bottom line.
            sizeTextView.layoutParams.height = fixedHeight
            surplusEndLine.layoutParams.height = fixedHeight
        }
    }

}
