/*
 * Dims the floating coupon and slides it aside while a list scrolls, then restores it once
 * scrolling stops.
 */
package com.renvovia.android.infrastructure.component.biz.coupon.impl

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.device.EnvManager

/**
 * recycle 滑动时, 监测整个悬浮球状态，滑动中收缩, 滑动完成后复原
 */
internal class CouponScrollListener (private val couponInstance: UbcCouponInstanceImpl) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

        couponInstance.floatImageViewParent.apply {

            // Only a visible float is animated; a hidden one keeps its current alpha and offset.
            if (visibility != View.VISIBLE) {

                return
            }

            when (newState) {

                RecyclerView.SCROLL_STATE_IDLE -> {

                    animate().alpha(1f).translationX(0f).setDuration(200L).start()
                }

                RecyclerView.SCROLL_STATE_DRAGGING,
                RecyclerView.SCROLL_STATE_SETTLING,
                    -> {

                    // Shifts the view by 60% of its width, to the right in left-to-right layouts
                    // and to the left in right-to-left ones. For example, a 100 px wide view moves
                    // to 60 or -60.
                    animate().alpha(.2f).translationX(
                        width * if (EnvManager.isRtl(context)) -.6f else .6f
                        ).setDuration(200L).start()
                }
            }
        }
    }
}
