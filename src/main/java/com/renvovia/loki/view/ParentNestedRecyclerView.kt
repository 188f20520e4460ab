/*
 * Decides on each move event whether the parent may intercept the gesture, based on the ratio of
 * vertical to horizontal distance from the down point. The start point is kept in downX/downY and
 * reset on up or cancel.
 */
package com.renvovia.loki.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class ParentNestedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var downX = 0f
    private var downY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Zero marks "no down seen", so a move without a recorded down uses its own
                // position as the start.
                if (downX == 0f) downX = ev.x
                if (downY == 0f) downY = ev.y

                val moveX = ev.x
                val moveY = ev.y
                val dX = abs(moveX - downX)
                val dY = abs(moveY - downY)

                // Keep the parent from intercepting unless the drag is mostly vertical.
                requestDisallowInterceptTouchEvent(dY / dX < 3)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                downX = 0f
                downY = 0f
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
