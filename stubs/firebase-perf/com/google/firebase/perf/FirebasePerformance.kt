// Stand-in for com.google.firebase.perf.FirebasePerformance (firebase-perf, not served): hands out
// HttpMetric objects that keep their values in memory; nothing is uploaded.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.HttpMetric

class FirebasePerformance private constructor() {

    fun newHttpMetric(url: String, httpMethod: String): HttpMetric = HttpMetric(url, httpMethod)

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance
    }
}
