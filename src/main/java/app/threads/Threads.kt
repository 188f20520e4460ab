package app.threads

import android.os.Looper

object Threads {

    /**
     * Throws IllegalStateException unless called on the main thread.
     */
    @JvmStatic
    fun checkMainThread() {
        check(Looper.getMainLooper().thread === Thread.currentThread()) { "Not in application's main thread" }
    }
}
