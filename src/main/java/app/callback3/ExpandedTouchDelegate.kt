/*
 * Routes touches on the delegate view to the registered child whose expanded rectangle contains
 * the DOWN point. Each later event goes to that child, moved to the child's centre.
 */
package app.callback3

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View

class ExpandedTouchDelegate(delegateView: View) : TouchDelegate(null, delegateView) {
  /**
   * Iteration follows insertion order, so where areas overlap the area registered first wins.
   */
  val expandedAreas = LinkedHashMap<View, Rect>()
  private var currentView: View? = null

  override fun onTouchEvent(event: MotionEvent): Boolean {
    val x = event.x.toInt()
    val y = event.y.toInt()
    var ret = false
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        // 先检测按下位置在哪个扩展区域
        var targetView: View? = null
        for (entry in expandedAreas) {
          if (entry.value.contains(x, y)) {
            targetView = entry.key
            break
          }
        }

        // A DOWN outside every area sets this to null, so the whole gesture is left unhandled.
        currentView = targetView
      }
      MotionEvent.ACTION_CANCEL -> currentView = null
    }

    // MOVE and UP reuse the view chosen on DOWN; UP does not clear it, only the next DOWN or a
    // CANCEL does.
    currentView?.also { view ->
      // 修正一下坐标，默认触摸区域就是 View 中点
      event.setLocation(view.width / 2f, view.height / 2f)
      ret = view.dispatchTouchEvent(event)
    }
    return ret
  }
}
