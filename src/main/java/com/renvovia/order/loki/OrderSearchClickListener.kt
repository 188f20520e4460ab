/*
 * Handles the search results toolbar: type 0 closes the activity and any other type runs a search.
 * A search copies the toolbar text into activity.searchContent, reports a click carrying that text
 * to NBManager and EventTracker, and calls onLoadRetry. The keyboard path goes through onClick, so
 * both routes behave the same.
 */
package com.renvovia.order.loki

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.renvovia.android.library.bee.NBManager
import com.renvovia.library.bean.NbEventBean
import albedor.EventTracker

internal class OrderSearchClickListener(
    private val activity: LokiOrderSearchActivity,
    private val type: Int
) : View.OnClickListener, TextView.OnEditorActionListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> activity.finish()
            else -> {
                // Set first so that both event payloads carry the new text. Blank text is not
                // filtered here, unlike OrderSearchDialog.submitSearch.
                activity.searchContent = activity.binding.toolBar.searchContent
                NBManager.getInstance().dispatchEvent(
                    activity.pager, NbEventBean(
                        "click",
                        extend = mapOf<String, Any?>("element_id" to "btn:search", "eventLocation" to "navBar", "bizTagId" to activity.searchContent)
                    )
                )
                EventTracker.trackClick(
                    "ORDERRESULT:SEARCH",
                    "search:${activity.searchContent}"
                )
                activity.onLoadRetry()
            }
        }
    }

    /**
     * The keyboard's search action (or a hardware Enter on key down) runs the same search as the
     * toolbar's search button.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null
            && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
            onClick(v)
            // Returning true consumes the action, so the editor does no default handling.
            return true
        }
        return false
    }
}
