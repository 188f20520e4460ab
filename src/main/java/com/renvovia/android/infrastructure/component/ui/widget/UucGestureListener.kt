package com.renvovia.android.infrastructure.component.ui.widget

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Gestures of a [UucGestureView]: a tap goes to its click listener; an upward fling, when flag bit
 * 0 is set, slides the view out and tells its swipe listener.
 */
class UucGestureListener(private val view: UucGestureView) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        view.clickListener?.onClick(view)
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (view.flags and 1 == 0 || e1 == null || e2.y >= e1.y) return false
        view.slideOut()
        view.swipeListener?.invoke(0)
        return true
    }
}
