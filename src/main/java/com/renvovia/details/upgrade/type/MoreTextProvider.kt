/*
 * Binds a "more" cell in a horizontal list. Each bind attaches the shared click listener and
 * pushes the cell down with a top margin derived from a computed cell width.
 */
package com.renvovia.details.upgrade.type

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.google.firebase.b_2
import com.renvovia.details.R
import app.context.AppContext
import app.goods.CopyableItemBean

class MoreTextProvider(val itemClickListener: View.OnClickListener) : BaseItemProvider<CopyableItemBean, BaseViewHolder>() {

    override fun viewType(): Int = 1000

    override fun layout(): Int = R.layout.details_horizontal_more_text

    override fun convert(helper: BaseViewHolder, item: CopyableItemBean, position: Int) {
        helper.itemView.setOnClickListener(itemClickListener)
        helper.itemView.layoutParams.apply {
            this as RecyclerView.LayoutParams
            val cellWidth =
                ((b_2.l() - b_2.h(AppContext.getContext(), 20)) / 2.3f).toInt()
            // The margin is two thirds of the cell width using integer division, so a width of 301
            // gives 200.
            val moreHeight = cellWidth * 2 / 3
            topMargin = moreHeight
        }
    }
}
