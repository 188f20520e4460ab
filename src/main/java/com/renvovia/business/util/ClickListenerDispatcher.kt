/*
 * Fans one click out to each View.OnClickListener stored in two tags of the given view: first the
 * list tag's entries in order, then the map tag's values.
 */
package com.renvovia.business.util

import android.view.View
import com.renvovia.business.R

class ClickListenerDispatcher(@JvmField val view: View) : View.OnClickListener {

    override fun onClick(v: View) {
        val anyListeners = view.getTag(R.id.tag_click_listeners)
        // Missing tags and entries that are not listeners are skipped silently.
        if (anyListeners is List<*>) {
            for (any in anyListeners) {
                if (any is View.OnClickListener) any.onClick(v)
            }
        }
        val anyListenerMap = view.getTag(R.id.tag_click_listener_map)
        if (anyListenerMap is Map<*, *>) {
            for (any in anyListenerMap.values) {
                if (any is View.OnClickListener) any.onClick(v)
            }
        }
    }
}
