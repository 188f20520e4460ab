package com.renvovia.common.util

import android.os.Handler
import android.os.Looper

/**
 * Runs work on the main thread through one shared handler, created on first use.
 */
object MainThread {

    @JvmField
    val handler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun post(runnable: Runnable) {
        handler.value.post(runnable)
    }
}
