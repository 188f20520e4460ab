/*
 * Takes a racing diagnosis result and stores the best host for originHost in
 * SwitchHostInterceptor.hostOverrides, or removes the override when the best host is originHost
 * itself, and returns early on a null or empty result.
 */
package com.renvovia.common.net.interceptor

import com.renvovia.android.library.network.diagnosis.DiagnosisResult
import callback.DiagnosisListener
import app.util2.AppUtils

class HostSwitchDiagnosisCallback(
    val originHost: String,
    val usingHost: String,
    val reason: String,
    val owner: SwitchHostInterceptor
) : DiagnosisListener(0) {
    override fun onDiagnosisComplete(result: DiagnosisResult) {
        val bestHost = AppUtils.findBestUrl(result, originHost, 0) ?: return
        if (bestHost.isEmpty()) {
            return
        }
        if (bestHost != originHost) {
            SwitchHostInterceptor.hostOverrides[originHost] = bestHost
        } else {
            SwitchHostInterceptor.hostOverrides.remove(originHost)
        }

        // The whole override map is saved after every change so it can be restored later.
        HostSwitchReporter.saveComputeHostMapToSp(SwitchHostInterceptor.hostOverrides)

        // A switch is reported only when the chosen host differs from the one currently in use.
        if (usingHost != bestHost) {
            HostSwitchReporter.reportSwitch(usingHost, bestHost, false, true, reason)
            // 最好主机变化后，清除当前主机的统计
            owner.hostStats.remove(usingHost)
        }
    }
}
