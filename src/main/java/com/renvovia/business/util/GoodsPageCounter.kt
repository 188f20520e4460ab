package com.renvovia.business.util

/**
 * Counts the goods detail pages open now. When the last one closes, the start time of the
 * browsing session is cleared and its pending timeout is cancelled.
 */
object GoodsPageCounter {
    @JvmStatic
    var count: Int = 0

    @JvmStatic
    var startTime: Long = -1L

    @JvmStatic
    val timeoutRunnable = Runnable {
        startTime = -1L
    }
}
