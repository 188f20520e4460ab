/*
 * On backgrounding, saves the tracker's current cached state as the paused state and records END;
 * on foregrounding, records that saved state again with the current time.
 */
package com.renvovia.business.util

import lifecycle.LifecycleListener as AppStateListener

// 观察前后台切换
class ForegroundTimeObserver(@JvmField val tracker: GoodsPageTimeRecorder) : AppStateListener {

    /**
     * Does nothing unless onBackground has saved a state for this goodsId.
     */
    override fun onForeground() {
        tracker.record(
            GoodsPageTimeCache.get(tracker.goodsId).pausedState ?: return,
            System.currentTimeMillis()
        )
    }

    override fun onBackground() {
        val buffer = GoodsPageTimeCache.get(tracker.goodsId)
        buffer.pausedState = GoodsPageTimeCache.get(tracker.goodsId).state
        tracker.record(GoodsPageTimeTracker.State.END)
    }
}
