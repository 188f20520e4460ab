/*
 * A popup holding a search toolbar that opens the order search screen. In onCreate, back dismisses
 * the popup, and both the right-hand button and the keyboard action (through
 * SearchEditorActionListener) submit. The search button is also registered for exposure tracking.
 * submitSearch ignores blank input, sends click events to EventTracker and NBManager, routes to
 * feature_order/search with the text, and closes the popup.
 */
package com.renvovia.order.loki

import android.content.Context
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaSearchToolbar
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.widget.FixShadowPopupView
import com.renvovia.library.bean.NbEventBean
import com.renvovia.order.R
import com.xiaojinzi.component.impl.Router
import albedor.EventTracker

/**
 * 搜索
 */
class OrderSearchDialog(
    context: Context,
    private val pager: Pager,
    private val hint: String?,
) : FixShadowPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_order_search
    }

    override fun onCreate() {
        val searchBar = findViewById<RenvoviaSearchToolbar>(R.id.search_bar)
        searchBar.setHint(hint)
        // 输入框的字符最大长度
        searchBar.setMaxInputLength(120)
        searchBar.setLeftClickListener { dismiss() }
        searchBar.setRightClickListener { submitSearch(searchBar.searchContent) }
        val mSearchButton = searchBar.getRightText()
        // Exposure uses the same element_id, eventLocation and code as the click event sent by
        // submitSearch.
        ExposeHelper.bindExpose(mSearchButton, pager, NbEventBean(
            extend = mapOf<String, Any?>("element_id" to "btn:search", "eventLocation" to "navBar"),
            code = "app-2e3b095f"
        ), ExposeConfig.defaultConfig())
        searchBar.setOnEditorActionListener(SearchEditorActionListener(this@OrderSearchDialog, searchBar))
    }

    /**
     * 提交数据
     */
    fun submitSearch(s: String) {
        // Whitespace-only text such as "   " is dropped with no events and no navigation, but
        // non-blank text is passed on untrimmed.
        if (s.trim().isEmpty()) {
            return
        }
        EventTracker.trackClick("ORDERLIST:SEARCH", "search:${s}")
        NBManager.getInstance().dispatchEvent(pager, NbEventBean(
            "click",
            extend = mapOf<String, Any?>("element_id" to "btn:search", "eventLocation" to "navBar", "bizTagId" to s),
            code = "app-2e3b095f"
        ))
        Router.with(context).host("feature_order").path("search").putString("search_content", s).forward()
        dismiss()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
