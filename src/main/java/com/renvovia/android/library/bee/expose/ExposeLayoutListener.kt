package com.renvovia.android.library.bee.expose

import android.view.View

/**
 * Waits for the tracked view's first layout with a size, then removes itself and checks the
 * view's visibility again.
 */
internal class ExposeLayoutListener(private val tracker: ExposeTracker) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        if (v.width <= 0 || v.height <= 0) return
        v.removeOnLayoutChangeListener(this)
        tracker.checkVisibility()
    }
}
