/*
 * Renders size-chart header titles as cells wide enough that up to five fill the width left after
 * margins. Line color, text size and a fixed height are public fields read on each bind, so they
 * must be set before the cells are bound.
 */
package com.renvovia.details.upgrade.adapter

import android.view.View
import android.widget.TextView
import app.sizechart.SizeHeaderItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.firebase.b_2
import com.renvovia.details.R

class SizeLeftAdapter(
    val itemNum: Int,
    val maxScreenPadding: Int,
    list: List<SizeHeaderItem?>
) :
    BaseQuickAdapter<SizeHeaderItem?, BaseViewHolder>(R.layout.details_product_size_item, list) {

    var itemHeight = 0
    var textSize = 12f
    var lineColor: Int? = null

    override fun convert(helper: BaseViewHolder, item: SizeHeaderItem?) {
        // The column count is capped at 5; for example, itemNum 8 with values 1080 and 72 gives a
        // minWidth of (1080 - 72) / 5, or 201.
        val num = minOf(itemNum, 5)
        // Without a given padding, 24dp is kept free of the screen width
        val margins = if (maxScreenPadding <= 0) b_2.h(mContext, 24) else maxScreenPadding
        val textView = helper.getView<TextView>(R.id.product_size_text)
        textView.minWidth = (b_2.l() - margins) / num
        textView.text = item?.title
        textView.textSize = textSize

        val end = helper.getView<View>(R.id.product_size_end_line)
        val bottom = helper.getView<View>(R.id.product_size_bottom_line)
        // A null lineColor leaves the line colors from the layout.
        lineColor?.let {
            end.setBackgroundColor(it)
            bottom.setBackgroundColor(it)
        }
        // An itemHeight of 0 keeps the layout's heights; only the text and the end line are
        // resized, and the bottom line keeps its own height.
        if (itemHeight > 0) {
            textView.layoutParams.height = itemHeight
            end.layoutParams.height = itemHeight
        }
    }
}
