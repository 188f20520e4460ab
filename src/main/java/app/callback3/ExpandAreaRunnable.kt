/*
 * Expands a child's touch area by padX horizontally and padY vertically, and registers that area
 * with the parent's ExpandedTouchDelegate.
 */
package app.callback3

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.google.android.material.internal.DescendantOffsetUtils as ViewBounds

class ExpandAreaRunnable(
    private val parentView: ViewGroup,
    private val expandArea: View,
    private val padX: Int,
    private val padY: Int
) : Runnable {

  override fun run() {
    // 扩展点击区域
    val bound = Rect()
    // Fills bound with expandArea's rectangle in parentView's coordinates, the same space in which
    // the delegate tests touches.
    ViewBounds.getDescendantRect(parentView, expandArea, bound)

    // 往外扩展一定边界（目前是上下左右都扩展）
    bound.inset(-padX, -padY)

    // 注册点击区域，使得正确的 View 可以接收到点击
    val touchDelegate = parentView.touchDelegate as? ExpandedTouchDelegate
    // Does nothing unless the parent's touchDelegate is an ExpandedTouchDelegate, so that delegate
    // must be set before this runs.
    touchDelegate?.expandedAreas?.put(expandArea, bound)
  }
}
