/*
 * Turns a keyboard submit in the search toolbar into a search on the order search dialog, passing
 * the toolbar's current text to submitSearch.
 */
package com.renvovia.order.loki

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.renvovia.android.infrastructure.component.ui.toolbar.RenvoviaSearchToolbar

/**
 * 键盘提交到搜索
 */
class SearchEditorActionListener(
    val dialog: OrderSearchDialog,
    val searchToolbar: RenvoviaSearchToolbar
) : TextView.OnEditorActionListener {


    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Because && binds tighter than ||, this matches either the IME search action or a
        // key-down Enter, and returning true consumes the event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null
            && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
            dialog.submitSearch(searchToolbar.getSearchContent())
            return true
        }
        return false
    }
}
