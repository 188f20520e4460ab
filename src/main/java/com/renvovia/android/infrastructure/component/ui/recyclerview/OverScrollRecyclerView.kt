/*
 * Reports a drag that keeps going past the end of the list. Once the list can no longer scroll
 * forward, the next touch event records a start coordinate. Each later move more than 20 pixels
 * further forward then calls the listener with that distance. scrollOrientation 0 means
 * horizontal, and that mode is mirrored for right-to-left layouts. Up and cancel clear the start
 * coordinates.
 */
package com.renvovia.android.infrastructure.component.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.device.EnvManager

class OverScrollRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Stays null until setOverScrollListener is called, so the distance is measured but reported
     * nowhere.
     */
    private var overScrollListener: ((overScrollDistance: Int) -> Unit)? = null

    // 滚动方向， 0水平 1垂直
    var scrollOrientation = 0

    // 滚动阈值
    private val scrollThreshold = 20

    // 判断是否滚动到底 标志位
    private var downX = -1f
    private var downY = -1f

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // RecyclerView handles the event first, so the canScroll checks below see the position
        // after this event has scrolled.
        val res = super.onTouchEvent(e)
        if (e.action == MotionEvent.ACTION_UP
            || e.action == MotionEvent.ACTION_CANCEL
        ) {
            downX = -1f
            downY = -1f
            return res
        }
        if (scrollOrientation == 0) {
            if (!EnvManager.isRtl(context)) {
                if (!canScrollHorizontally(1)) {
                    // The anchor is taken at the first event after the end is reached, not at
                    // ACTION_DOWN. For example, an anchor of 500 and a move to 470 give dealtX 30,
                    // which is more than 20, so the listener receives 30.
                    if (downX == -1f) downX = e.x
                    if (e.action == MotionEvent.ACTION_MOVE) {
                        val dealtX = downX - e.x
                        if (dealtX > scrollThreshold) {
                            overScrollListener?.invoke(dealtX.toInt())
                        }
                    }
                }
            } else {
                if (!canScrollHorizontally(-1)) {
                    if (downX == -1f) downX = e.x
                    if (e.action == MotionEvent.ACTION_MOVE) {
                        // In RTL the forward end is on the left, so the sign is flipped and a
                        // rightward finger move counts as over-scroll.
                        val dealtX = e.x - downX
                        if (dealtX > scrollThreshold) {
                            overScrollListener?.invoke(dealtX.toInt())
                        }
                    }
                }
            }
        } else {
            // Any scrollOrientation other than 0 takes this vertical branch.
            if (!canScrollVertically(1)) {
                if (downY == -1f) downY = e.y
                if (e.action == MotionEvent.ACTION_MOVE) {
                    val dealtY = downY - e.y
                    if (dealtY > scrollThreshold) {
                        overScrollListener?.invoke(dealtY.toInt())
                    }
                }
            }
        }
        return res
    }

    fun setOverScrollListener(listener: (Int) -> Unit) {
        overScrollListener = listener
    }
}
