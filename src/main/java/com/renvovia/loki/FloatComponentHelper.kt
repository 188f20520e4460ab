/*
 * Shows a PopupWindow placed against an anchor view, using one side offset from a FloatPosition in
 * dp, then tells a RenderComponent content view that it became visible. The anchor's on-screen
 * rectangle, the screen size and the status-bar height give the offset and the size passed to
 * update after showing.
 */
package com.renvovia.loki

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.PopupWindow
import com.renvovia.loki.persist.FloatPosition
import com.renvovia.loki.protocol.RenderComponent
import com.renvovia.loki.util.UiUtil

private fun isActivityRunning(activity: Activity): Boolean {
    return !activity.isFinishing && !activity.isDestroyed
}

fun showPopup(context: Context, popupWindow: PopupWindow, parent: View, position: FloatPosition) {
    // Nothing is shown for a finishing or destroyed activity; other contexts skip this check.
    if (context is Activity && !isActivityRunning(context)) {
        return
    }
    val screenHeight = UiUtil.getScreenHeight(context)
    val screenWidth = UiUtil.getScreenWidth(context)
    val statusBarHeight = UiUtil.getStatusBarHeight(context)
    val intArray = IntArray(2)
    parent.getLocationOnScreen(intArray) // 获取Anchor的位置
    val viewRight = intArray[0] + parent.width
    val viewBottom = intArray[1] + parent.height

    // Only the first non-null side is applied, in the order bottom, top, right, left. For bottom,
    // with screen height 2000, anchor bottom 1800, status bar 50 and 16dp converting to 32px, y is
    // 232 and the height is 1718.
    when {
        position.bottom != null -> {
            val bottom = UiUtil.dp2px(context,position.bottom!!)
            val y = (screenHeight - viewBottom) + bottom
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, y)
            popupWindow.update(0, y, LayoutParams.MATCH_PARENT, viewBottom - statusBarHeight - bottom)
        }
        position.top != null -> {
            val top = UiUtil.dp2px(context,position.top!!)
            val y = intArray[1] - statusBarHeight + top
            popupWindow.showAtLocation(parent, Gravity.TOP, 0, y)
            popupWindow.update(0, y, LayoutParams.MATCH_PARENT, viewBottom - y)
        }
        position.right != null -> {
            val right = UiUtil.dp2px(context,position.right!!)
            val x = (screenWidth - viewRight) + right
            popupWindow.showAtLocation(parent, Gravity.RIGHT, x, 0)
            popupWindow.update(x, 0, LayoutParams.MATCH_PARENT, viewRight - right)
        }
        position.left != null -> {
            val left = UiUtil.dp2px(context,position.left!!)
            val x = intArray[0] + left
            popupWindow.showAtLocation(parent, Gravity.LEFT, x, 0)
            popupWindow.update(x, 0, LayoutParams.MATCH_PARENT, viewRight - x)
        }
        else -> {
            // With no side set, the popup is centred and sized to its content height.
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0)
            popupWindow.update(0,0,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT)
        }
    }

    (popupWindow.contentView as? RenderComponent)?.onVisibleChanged(true)
}
