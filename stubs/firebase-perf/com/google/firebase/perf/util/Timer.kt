// Stand-in for com.google.firebase.perf.util.Timer (firebase-perf, not served): a wall-clock start
// time in microseconds (a) and a monotonic reading for durations.
package com.google.firebase.perf.util

class Timer {
    @JvmField var a: Long = 0L
    private var monotonicMicros: Long = 0L

    init {
        d()
    }

    /** Restarts the timer at now. */
    fun d() {
        a = System.currentTimeMillis() * 1000L
        monotonicMicros = System.nanoTime() / 1000L
    }

    /** Microseconds from this timer's start to end's start. */
    fun b(end: Timer): Long = end.monotonicMicros - monotonicMicros
}
