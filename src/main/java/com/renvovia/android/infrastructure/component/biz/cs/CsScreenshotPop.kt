/*
 * Shows a CsScreenshotEntranceView as an XPopup centre popup, pinned to the end edge and
 * vertically centred, with a margin on every side. A SwipeDismissTouchListener attached to the
 * entrance view turns a swipe into dismissing the popup and a tap into the view's own click.
 * onDismiss cancels and clears the listener's animator, velocity tracker, target and callbacks, so
 * nothing keeps running or points back at the popup.
 */
package com.renvovia.android.infrastructure.component.biz.cs

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.google.firebase.b_2
import com.lxj.xpopup.core.CenterPopupView
import com.renvovia.common.util.SwipeDismissTouchListener

class CsScreenshotPop(
    context: Context,
    private val entranceView: CsScreenshotEntranceView,
) : CenterPopupView(context) {

    private val dragHelper = SwipeDismissTouchListener(context)

    override fun addInnerContent() {
        contentView = this.entranceView
        // Copies the entrance view's own layout params, which keep the width set in its
        // constructor, then adds end/vertical-centre gravity.
        FrameLayout.LayoutParams(contentView.layoutParams).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }.let {
            b_2.h(context, 10).let { padding ->
                it.setMargins(padding, padding, padding, padding)
            }
            centerPopupContainer.addView(contentView, it)
        }
        dragHelper.apply {
            onDismissed = { this@CsScreenshotPop.dismiss() }
            // Forwarding to performClick lets taps reach any click listener the caller set on the
            // entrance view.
            onTap = { this@CsScreenshotPop.entranceView.performClick() }
        }
        contentView.setOnTouchListener(dragHelper)
    }

    override fun onDismiss() {
        super.onDismiss()
        dragHelper.apply {
            settleAnimator?.cancel()
            settleAnimator = null
            velocityTracker?.recycle()
            velocityTracker = null
            targetView?.clear()
            onDismissed = null
            onTap = null
        }
    }
}
