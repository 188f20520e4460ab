package com.renvovia.android.infrastructure.component.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * On every move, decides whether ancestors may intercept the gesture, based on vertical versus
 * horizontal travel since the touch started. Up and cancel clear the start point. The event always
 * goes on to RecyclerView afterwards.
 */
class ParentNestedRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var downX = 0f
    private var downY = 0f

    /**
     * When false, no disallow request is made, and parents intercept as they normally would.
     */
    var canRequestDisallow = true

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                // A start of 0 means no ACTION_DOWN was recorded, or it was reset, so the first
                // move becomes the start.
                if (downX == 0f) downX = ev.x
                if (downY == 0f) downY = ev.y
                // 当前位置
                val moveX = ev.x
                val moveY = ev.y

                // 横向滑动距离
                val xDistance = abs(moveX - downX)
                // 纵向滑动距离
                val yDistance = abs(moveY - downY)

                if (canRequestDisallow) {
                    // Parents are blocked unless the drag is at least three times as tall as it is
                    // wide. For example, 30 down and 20 across gives 1.5, so parents are blocked.
                    // 90 down and 20 across gives 4.5, so they may intercept. Zero horizontal
                    // travel gives Infinity, or NaN when both are zero, and neither is < 3.
                    requestDisallowInterceptTouchEvent(yDistance / xDistance < 3)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                downX = 0f
                downY = 0f
            }
            MotionEvent.ACTION_UP -> {
                downX = 0f
                downY = 0f
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
