// Stand-in for com.google.firebase.perf.metrics.Counter (firebase-perf, not served): a named count.
package com.google.firebase.perf.metrics

import java.util.concurrent.atomic.AtomicLong

class Counter(@JvmField val a: String) {
    @JvmField val b: AtomicLong = AtomicLong(0L)
}
