/*
 * Handles two buttons on the order list screen, chosen by type: 0 closes the activity and any
 * other value opens the search popup. The popup is built once, stored in the activity's
 * searchDialog field and reused on later clicks, so its configuration and hint are fixed at first
 * use.
 */
package com.renvovia.order.loki

import android.view.View
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import albedor.EventTracker

/**
 * 订单页面点击监听: 订单搜索；返回按钮
 */
class OrderListClickListener constructor(
    private val activity: LokiOrderListActivity,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                activity.finish()
            }

            else -> {
                EventTracker.trackClick("ORDERLIST:SEARCH", "show:input")
                var searchDialog = activity.searchDialog
                if (searchDialog == null) {
                    // The activity's placeholder becomes the search box hint.
                    searchDialog = OrderSearchDialog(
                        activity,
                        activity.pager,
                        activity.placeholder
                    )
                    searchDialog.popupInfo = PopupInfo().apply {
                        a = true
                        b = true
                        c = true
                        d = null
                        e = null
                        h = 15f
                        i = false
                        k = null
                        m = true
                        n = true
                        o = false
                        p = false
                        q = false
                        r = false
                        // 以状态栏为锚点
                        d = activity.binding.statusBar
                        i = true
                    }
                    activity.searchDialog = searchDialog
                }
                // After the search popup is shown, any popup stored under tapFilterPop in the page
                // context is dismissed so both are not open together. A missing entry is skipped
                // by the safe call.
                searchDialog?.show()
                (activity.lokiContext.extend["tapFilterPop"] as BasePopupView?)?.dismiss()
            }
        }
    }
}
