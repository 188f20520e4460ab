/*
 * Renders filter menu tabs from FilterMenuBody items, each as a name and an arrow icon styled by
 * the menu's state. convert does a full bind: it sets text and style, stores the adapter position
 * in the item view's tag, and passes tracking data along with this adapter, which is a
 * View.OnClickListener. onClick reads that tag and hands the tapped holder to clickHolder, which
 * the caller must set. A payload Bundle holding key_payload_menu_ui_status restyles one row
 * through updateMenuStyle.
 */
package com.renvovia.basemodule.filter.adapter

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.play.core.internal.o_2
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.basemodule.R
import com.renvovia.business.R as BusinessR
import com.renvovia.business.body.filter.FilterMenuBody

import util.CollectionUtils as CollectionUtil

open class TopTabFilterMenuAdapter(
    open val pager: Pager,
    list: MutableList<Any>?
) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.filter_top_tab_menu_item, list), View.OnClickListener {
    open var clickHolder: ((BaseViewHolder) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items must be FilterMenuBody; anything else throws ClassCastException here even though
        // the list is typed Any.
        val menu = item as FilterMenuBody
        val textView = holder.getView<TextView>(R.id.tv_name)
        val imageView = holder.getView<ImageView>(R.id.iv_arrow)
        textView.text = menu.name
        updateMenuStyle(menu, imageView, textView)
        // onClick checks for this Int tag before it acts on a tap.
        holder.itemView.tag = holder.absoluteAdapterPosition
        val uniqueType = menu.uniqueType
        // uniqueType 0 marks the sort tab. For example, uniqueType 3 gives targetType btn:category
        // with extend uniqueType=3, while 0 gives btn:sort, no extend and an empty code.
        val isSort = uniqueType == 0
        o_2.c(holder.itemView, pager, o_2.o(null, null, null).apply {
            targetType = if (isSort) "btn:sort" else "btn:category"
            scene = "filter:menu"
            extend = if (!isSort) mapOf(Pair("uniqueType", uniqueType.toString())) else null
            code = if (isSort) "" else "app-78ac81e5"
        }, this)
    }

    /**
     * Taps are ignored when the tag is not an Int or no clickHolder is set; clickHolder gets the
     * tapped row's holder.
     */
    override fun onClick(view: View) {
        val clickAction = clickHolder
        if (view.tag !is Int || clickAction == null) {
            return
        }
        // The clicked view must be a direct child of the RecyclerView, as item views are, for this
        // cast and lookup to work.
        clickAction((view.parent as RecyclerView).getChildViewHolder(view) as BaseViewHolder)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        list: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, list)
        // Partial refresh: only the menu style is updated for this payload
        if (!CollectionUtil.isEmpty(list) && (list[0] as Bundle).containsKey("key_payload_menu_ui_status")) {
            val textView = holder.getView<TextView>(R.id.tv_name)
            val imageView = holder.getView<ImageView>(R.id.iv_arrow)
            updateMenuStyle(
                getData()[position] as FilterMenuBody,
                imageView,
                textView
            )
        }
    }

    companion object {
        @JvmStatic
        fun updateMenuStyle(menu: FilterMenuBody, imageView: ImageView, textView: TextView) {
            // Branch order sets priority: an activated tab shows the activated icon even when a
            // child item is selected. Both of these get black text, and every other case gets
            // grey.
            when {
                menu.isTopTabMenuActivated() -> {
                    imageView.setImageResource(BusinessR.drawable.icon_tab_activated)
                    textView.setTextColor(Color.parseColor("#FF000000"))
                }

                menu.isHasChildItemSelected() -> {
                    imageView.setImageResource(BusinessR.drawable.icon_tab_checked)
                    textView.setTextColor(Color.parseColor("#FF000000"))
                }

                else -> {
                    imageView.setImageResource(BusinessR.drawable.icon_tab_unchecked)
                    textView.setTextColor(Color.parseColor("#FF8B8B8B"))
                }
            }
        }
    }
}
