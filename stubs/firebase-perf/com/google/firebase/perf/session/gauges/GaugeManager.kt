// Stand-in for com.google.firebase.perf.session.gauges.GaugeManager (firebase-perf, not served):
// CPU and memory gauges are not collected, so nothing is logged.
package com.google.firebase.perf.session.gauges

import com.google.firebase.perf.v1.ApplicationProcessState

class GaugeManager private constructor() {
    companion object {
        private val instance = GaugeManager()

        @JvmStatic
        fun getInstance(): GaugeManager = instance

        /** Would log the gauge metadata of a session; with no gauges there is nothing to log. */
        @JvmStatic
        fun a(manager: GaugeManager?, sessionId: String?, state: ApplicationProcessState?) {
        }
    }
}
