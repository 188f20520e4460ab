/*
 * A CoordinatorLayout that also acts as a nested-scrolling child, so scrolls from its own children
 * are passed on to its parent as well as to its behaviors. On onNestedScrollAccepted it starts its
 * own vertical nested scroll upward. onNestedPreScroll offers the delta to the parent first and
 * then to super, and onNestedScroll forwards the unconsumed amounts upward. onStopNestedScroll
 * ends the upward chain. All child-side calls go through one helper using type 0 (touch), so the
 * dispatch calls only reach a parent between the start and stop calls.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild as w_2
import androidx.core.view.NestedScrollingChildHelper as x_2

/**
 * 一个自定义的CoordinatorLayout，它同时作为嵌套滚动的子级，
 * 会把收到的嵌套滚动事件继续分发给自己的父级。
 */
class NestedCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CoordinatorLayout(context, attrs), w_2 {

    /**
     * Holds the current nested-scrolling parent and the enabled flag; it is declared before init
     * so it already exists when init calls setNestedScrollingEnabled.
     */
    private val nestedScrollHelper = x_2(this)
    /**
     * A reused buffer for dispatchNestedScroll, so that no array is allocated per event; nothing
     * here reads what is written into it.
     */
    private val offsetInWindow = IntArray(2)

    init {
        // 默认启用嵌套滚动。
        setNestedScrollingEnabled(true)
    }

    // --- 嵌套滚动子级实现 ---
    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, dxUnused: IntArray?, dyUnused: IntArray?): Boolean {
        // The helper returns true only when the parent consumed a nonzero amount, and this is what
        // the caller in onNestedPreScroll relies on.
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, dxUnused, dyUnused, 0)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?
    ): Boolean {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0)
    }

    override fun hasNestedScrollingParent(): Boolean {
        // Only a parent registered for touch-type (0) scrolls is reported.
        return nestedScrollHelper.hasNestedScrollingParent(0)
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return nestedScrollHelper.isNestedScrollingEnabled
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // 我们的自定义逻辑：在处理自己的滚动之前，首先通知父级。
        // 然后，子级（父级）有机会先使用它想要从此次滚动中使用的滚动量。
        val hostConsumed = intArrayOf(0, 0)
        // The parent gets the first pick, before the CoordinatorLayout behaviors. Example: dy=30
        // and the parent takes 10, so consumed[1] becomes 10 and super sees the remaining 20.
        if (dispatchNestedPreScroll(dx, dy, hostConsumed, null)) {
            // 父级已经使用了一些——通知关心的目标。
            consumed[0] += hostConsumed[0]
            consumed[1] += hostConsumed[1]
        }

        // 完全消费滚动后，无需进一步处理。
        if (consumed[0] == dx && consumed[1] == dy) {
            return
        }

        // 让CoordinatorLayout（我们的超类）有机会使用它可能知道的任何行为。
        val behaviorConsumed = intArrayOf(0, 0)
        // super gets only what the parent left, and its consumption goes into a separate array so
        // it adds on top of the parent's share.
        super.onNestedPreScroll(target, dx - hostConsumed[0], dy - hostConsumed[1], behaviorConsumed, type)
        // Continuing the example, a behavior taking 15 of the remaining 20 makes consumed[1] equal
        // 25, leaving 5 for the target.
        consumed[0] += behaviorConsumed[0]
        consumed[1] += behaviorConsumed[1]
    }

    override fun onNestedScroll(
        target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray
    ) {
        // Behaviors see the scroll first; the same consumed and unconsumed amounts are then sent
        // to the parent.
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
        @Suppress("DEPRECATION")
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        super.onNestedScrollAccepted(child, target, axes, type)
        // Only the vertical axis is requested from the parent; a purely horizontal child scroll
        // passes 0 axes.
        startNestedScroll(axes and SCROLL_AXIS_VERTICAL)
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        stopNestedScroll()
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        // While this is false, the helper's start and dispatch calls do nothing and report no
        // parent.
        nestedScrollHelper.isNestedScrollingEnabled = enabled
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return nestedScrollHelper.startNestedScroll(axes, 0)
    }

    override fun stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll(0)
    }
}
