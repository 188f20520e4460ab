package com.google.android.material.search

import android.view.MotionEvent
import android.view.View

/**
 * Touch listener chosen by [kind]; kind 2 (the cancel reason's description field) keeps a drag
 * inside a scrollable text field from being taken by the list around it until the finger lifts.
 */
class f_2(private val kind: Int) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.canScrollVertically(1) || v.canScrollVertically(-1)) {
            val action = event.actionMasked
            v.parent?.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL)
        }
        return false
    }
}
