package com.renvovia.dynamic.image.search.activity

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.Executor

/**
 * 基于 HandlerThread 的 Executor 实现
 */
class HandlerThreadExecutor(
    private val analyzerThread: HandlerThread
) : Executor {

    /**
     * Tasks run one at a time, in post order, on analyzerThread. The thread must already be
     * started.
     */
    override fun execute(runnable: Runnable) {
        // 通过 Handler 将任务投递到 analyzerThread 的 Looper 中执行
        Handler(analyzerThread.looper).post(runnable)
    }
}
