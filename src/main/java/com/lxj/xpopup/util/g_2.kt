package com.lxj.xpopup.util

import android.os.Process

/**
 * Runs [runnable] on the calling thread; kind 1 first lowers the thread to background priority.
 */
class g_2(val kind: Int, val runnable: Runnable) : Runnable {
    override fun run() {
        if (kind == 1) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        }
        runnable.run()
    }
}
