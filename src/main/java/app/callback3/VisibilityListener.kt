/*
 * Calls action on each layout pass where the layout's visibility differs from the value recorded
 * in its tag.
 */
package app.callback3

import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout

class VisibilityListener(
  private val view: ConstraintLayout,
  private val action: (ConstraintLayout) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

  override fun onGlobalLayout() {
    val visibility = view.visibility
    // The tag must be unset or an Int; any other tag makes this cast throw. The first pass always
    // fires.
    val lastVisibility = view.tag as Int?
    if (lastVisibility == null || lastVisibility != visibility) {
      // 显示状态变了
      view.tag = view.visibility
      action.invoke(view)
    }
  }
}
