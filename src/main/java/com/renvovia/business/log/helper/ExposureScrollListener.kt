/*
 * Runs the helper's exposure check on each scroll state change among idle, dragging and settling,
 * and on each scroll step.
 */
package com.renvovia.business.log.helper

import androidx.recyclerview.widget.RecyclerView

/**
 * desc   : 滚动变化时监听
 */
class ExposureScrollListener(val helper: ExposureHelper, val recyclerView: RecyclerView) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE,
            RecyclerView.SCROLL_STATE_DRAGGING,
            RecyclerView.SCROLL_STATE_SETTLING -> {
                // Uses the list given at construction rather than the argument, so the same helper
                // always checks the same list.
                helper.checkExposure(this.recyclerView)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        helper.checkExposure(this.recyclerView)
    }

}
