/*
 * A frame that sends every touch to a gesture detector built around UucGestureListener and this
 * view, and keeps click, swipe and dismiss callbacks in module-visible fields. slideOut and
 * slideIn move the view vertically by its own height over 800 ms.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.view.GestureDetectorCompat
import app.ui.animation.AnimatorDispatcher
import com.google.android.material.navigation.b_2

class UucGestureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val gestureDetector = GestureDetectorCompat(context, UucGestureListener(this))

    private val animationListener = AnimatorDispatcher(this, 8)

    internal var clickListener: OnClickListener? = null
    internal var flags = 0

    internal var swipeListener: ((Int) -> Unit)? = null
    var dismissListener: (() -> Unit)? = null
        private set

    fun slideOut() {
        animate().translationY(-height.toFloat()).setDuration(800L)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(animationListener).start()
    }

    fun slideIn() {
        visibility = View.VISIBLE
        // Height is only current after layout. Otherwise the work goes to a layout change
        // listener, because height may still be zero.
        if (isLaidOut && !isLayoutRequested) {
            translationY = -height.toFloat()
            animate().translationY(0.toFloat()).setDuration(800L)
                .setInterpolator(AccelerateDecelerateInterpolator()).start()
        } else {
            addOnLayoutChangeListener(b_2(this, 1))
        }

    }

    fun setFlagBit() {
        // Clears bit 0 and then sets it, which leaves the other bits alone: flags 6 becomes 7.
        flags = (1 shl 0) or (flags and (1 shl 0).inv())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Returning true claims the whole gesture from ACTION_DOWN, so the detector receives every
        // later event.
        return true
    }

    fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // super is not called, so the View's own click handling never receives this listener; only
        // the stored field holds it.
        clickListener = l
    }

    fun setSwipeListener(listener: (Int) -> Unit) {
        swipeListener = listener
    }
}
