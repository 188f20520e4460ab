/*
 * Shows each item as one text line holding its afterSalesId, using the platform's simple list item
 * layout. Each item must be a GetReturnListResponseBody. A row click sends a click event for that
 * id, then opens the refund detail route for the id in a web page.
 */
package com.renvovia.user.main.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.body.user.GetReturnListResponseBody
import com.renvovia.business.widget.webview.RoutePaths
import mg.H5Launcher
import tracking.EventTracker

/**
 * The returns list: one row per return, which opens the return's refund detail page.
 */
class ReturnsListAdapter(
    private val pager: Pager,
    data: MutableList<Any>,
) : BaseQuickAdapter<Any, BaseViewHolder>(android.R.layout.simple_list_item_1, data) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        // Any other item type makes the cast throw; a null id becomes an empty string, which is
        // then shown, tracked and routed alike.
        val afterSalesId = (item as GetReturnListResponseBody).afterSalesId ?: ""
        helper.setText(android.R.id.text1, afterSalesId)
        helper.itemView.setOnClickListener {
            EventTracker.sendClick(pager, "returnItem", "returnList", afterSalesId)
            H5Launcher.open(it.context, RoutePaths.refundDetailPath(afterSalesId)).forward()
        }
    }
}
