// Stand-in for com.google.firebase.perf.metrics.Trace (firebase-perf, not served): records its name,
// start and stop in memory only; nothing is uploaded.
package com.google.firebase.perf.metrics

import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.util.Timer
import java.util.concurrent.ConcurrentHashMap

class Trace(@JvmField val d: String) {
    @JvmField val e: MutableMap<String, Counter> = ConcurrentHashMap()
    @JvmField val g: MutableList<PerfSession> = ArrayList()
    @JvmField val h: MutableList<Trace> = ArrayList()
    lateinit var k: Timer
    lateinit var l: Timer
    private val attributes = ConcurrentHashMap<String, String>()

    fun start() {
        // A second start() restarts the timer here; Firebase's Trace logs an error and ignores it.
        k = Timer()
    }

    fun stop() {
        if (::k.isInitialized && !::l.isInitialized) {
            l = Timer()
        }
    }

    fun getAttributes(): Map<String, String> = HashMap(attributes)

    companion object {
        @JvmStatic
        fun create(name: String): Trace = Trace(name)
    }
}
