/*
 * When a network diagnosis finishes, this picks faster hosts for the current country's API domain
 * and image domains and stores them as host overrides. It acts only if checkFirst is set. The
 * diagnosis result is saved to b0_2.c, and the work stops there if b0_2.b is null. For each host,
 * findBestUrl's answer either maps the host to a new target or drops its mapping when the answer
 * is the host itself. The override map is persisted, and a "perfOpt" switch is reported whenever
 * the effective host changes. A missing fasterThreshold defaults to 100.
 */
package com.renvovia.home.view

import android.net.Uri
import androidx.work.b0_2
import com.renvovia.android.library.network.diagnosis.DiagnosisResult
import com.renvovia.android.site.SiteConfigHolder
import com.renvovia.business.locale.CountryConfig
import com.renvovia.common.net.interceptor.HostSwitchReporter
import com.renvovia.common.net.interceptor.SwitchHostInterceptor
import callback.DiagnosisListener as DiagnosisCallback

class NetworkDiagnosisListener(val checkFirst:Boolean,val activity: NewBrandHomeActivity):DiagnosisCallback(0){
    override fun onDiagnosisComplete(result: DiagnosisResult) {
        if (!checkFirst){
            return
        }
        // The result is stored before the b0_2.b check, so it is kept even when host selection is
        // skipped.
        b0_2.c = result
        if (b0_2.b == null) {
            return
        }
        // runCatching turns any failure in the domain lookup, cast or parse into null, which skips
        // only the API branch.
        val appUri: Uri? = runCatching {
            val domain = SiteConfigHolder.config.domainMap[CountryConfig.getCountryOrDefault()] as com.renvovia.android.site.bean.Domain?
            val domainStr = domain?.prod?.newDomain ?: ""
            Uri.parse(domainStr)
        }.getOrNull()
        val apiHostRule = SwitchHostInterceptor.apiSwitch
        val autoSwitchCondition = apiHostRule?.autoSwitchCondition
        if (appUri != null && autoSwitchCondition != null) {
            val host: String? = appUri.host
            if (host != null) {
                val computedDomainMap = SwitchHostInterceptor.hostOverrides
                // oldHost is the effective host before this run: the override if present,
                // otherwise the host itself. For example, if host A was overridden to B and
                // findBestUrl now returns A, the mapping is removed. Since B differs from A, a
                // switch from B back to A is reported.
                val oldHost = computedDomainMap[host] ?: host
                val betterHost = app.util2.AppUtils.findBestUrl(result, host, autoSwitchCondition.fasterThreshold ?: 100)
                // A null or empty answer leaves the map unchanged and neither saves nor reports
                // anything.
                if (!betterHost.isNullOrEmpty()) {
                    if (betterHost != host) {
                        computedDomainMap[host] = betterHost
                    } else {
                        computedDomainMap.remove(host)
                    }
                    HostSwitchReporter.saveComputeHostMapToSp(computedDomainMap)
                    if (oldHost != betterHost) {
                        // perfOpt代表优选
                        HostSwitchReporter.reportSwitch(oldHost, betterHost, false, true, "perfOpt")
                    }
                }
            }
        }
        val imgSwitch = SwitchHostInterceptor.imgSwitch
        val imgAutoSwitchCondition = imgSwitch?.autoSwitchCondition
        val imageDomainList = SiteConfigHolder.config.imageDomains[CountryConfig.getCountryOrDefault()] as List<String>? ?: emptyList()
        if (imageDomainList.isNotEmpty() && imgAutoSwitchCondition != null) {
            // hasUpdate becomes true for any non-empty answer, even one that leaves the map as it
            // was. The map is then saved once after the loop instead of per domain.
            var hasUpdate = false
            imageDomainList.forEach { imageDomain ->
                val computeHostMap = SwitchHostInterceptor.hostOverrides
                val oldHost = computeHostMap[imageDomain] ?: imageDomain
                val betterHost = app.util2.AppUtils.findBestUrl(result, imageDomain, imgAutoSwitchCondition.fasterThreshold?: 100)
                if (!betterHost.isNullOrEmpty()) {
                    hasUpdate = true
                    if (betterHost != imageDomain) {
                        computeHostMap[imageDomain] = betterHost
                    } else {
                        computeHostMap.remove(imageDomain)
                    }
                    if (oldHost != betterHost) {
                        // perfOpt代表优选
                        HostSwitchReporter.reportSwitch(oldHost, betterHost, false, true, "perfOpt")
                    }
                }
            }
            if (hasUpdate) {
                HostSwitchReporter.saveComputeHostMapToSp(SwitchHostInterceptor.hostOverrides)
            }
        }
    }
}
