package com.renvovia.business.util

import lifecycle.LifecycleListener as AppStateListener

// 观察前后台切换
class ForegroundTimeObserver(@JvmField val tracker: GoodsPageTimeRecorder) : AppStateListener {

    override fun onForeground() {
        tracker.record(
            GoodsPageTimeRegistry.obtain(tracker.pageKey).pausedState,
            System.currentTimeMillis()
        )
    }

    /**
     * The current state is saved as pausedState before END is recorded, so onForeground can resume
     * with it.
     */
    override fun onBackground() {
        val buffer = GoodsPageTimeRegistry.obtain(tracker.pageKey)
        buffer.pausedState = GoodsPageTimeRegistry.obtain(tracker.pageKey).state
        tracker.record(GoodsPageTimeTracker.State.END)
    }
}
