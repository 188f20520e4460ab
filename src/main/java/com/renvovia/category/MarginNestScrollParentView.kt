/*
 * A FrameLayout that acts as a nested-scrolling parent for vertical scrolls and works only on its
 * first child. On downward drags (negative dy), it takes scroll before the target when the child
 * is taller than this view or sits above its top. It then turns leftover downward scroll into
 * half-rate changes of the child's height and y. Upward scroll is never taken, and the helper only
 * records accepted and stopped scrolls.
 */
package com.renvovia.category

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import kotlin.math.abs

class MarginNestScrollParentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), NestedScrollingParent3 {

    private val nestScrollHelper = NestedScrollingParentHelper(this)

    private val view: View?
        get() = if (childCount > 0) getChildAt(0) else null

    /**
     * dy 为负时，子View高于本体或已上移的部分由本View消费
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (dy >= 0) return
        val childView = view ?: return
        if (childView.measuredHeight > measuredHeight) {
            // Example with this view 800 tall and the child 900: the difference is -100. With dy
            // -30, all 30 are consumed. With dy -150, abs(-150 - -100) = 50 are consumed.
            if (measuredHeight - childView.measuredHeight <= dy) {
                consumed[1] = abs(dy)
            } else {
                consumed[1] = abs((dy - (measuredHeight - childView.measuredHeight)))
            }
            return
        }
        // Example with y -40: dy -20 consumes 20, and dy -60 consumes abs(-60 - -40) = 20.
        if (childView.y < 0F && childView.y <= dy) {
            consumed[1] = abs(dy)
        } else if (childView.y < 0F) {
            consumed[1] = abs(dy - childView.y).toInt()
        }
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        nestScrollHelper.onNestedScrollAccepted(child, target, axes, type)
    }

    /**
     * Only the exact vertical axis value is accepted, so a mask that combines horizontal and
     * vertical is refused.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        //无内容的时候直接返回false
        return view != null && axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        nestScrollHelper.onStopNestedScroll(target, type)
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
    ) {
        if (dyUnconsumed >= 0) return
        val childView = view ?: return
        //子View高度大于本体时，调整其高度
        if (childView.measuredHeight > measuredHeight) {
            val layoutParams = childView.layoutParams as ViewGroup.LayoutParams

            //按一半的滚动量调整高度
            layoutParams.height = childView.height + dyUnconsumed / 2
            childView.layoutParams = layoutParams
        }
        if (childView.y < 0F) {
            // Example: y -40 with dyUnconsumed -20 becomes -30. y is checked against 0 but is not
            // clamped at it.
            childView.y -= dyUnconsumed / 2
        }
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray,
    ) {
        // consumed is left untouched, so the caller sees none of the leftover as taken.
        this.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
    }
}
