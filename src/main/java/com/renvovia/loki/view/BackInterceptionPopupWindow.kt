/*
 * Lets a popup ignore dismiss calls made directly from a method named dispatchKeyEvent while
 * backInterception is true.
 */
package com.renvovia.loki.view

import android.view.View
import android.widget.PopupWindow

class BackInterceptionPopupWindow(view: View, width: Int, height: Int, focusable: Boolean) :
    PopupWindow(view, width, height, focusable) {
    var backInterception = false
    override fun dismiss() {
        // Ignore dismissals coming from the back key while interception is enabled.
        val traces = Throwable().stackTrace
        if (traces.size < 2) {
            super.dismiss()
            return
        }
        // Frame 0 is this dismiss call, so frame 1 is its direct caller.
        val trace = traces[1]
        val methodName = trace.methodName
        if ("dispatchKeyEvent" == methodName) {
            if (backInterception) {
                return
            }
        }
        super.dismiss()
    }

}
