/*
 * Sends each request either to its original host or to a substitute host, and counts requests and
 * failures per host. Config and the map of automatic overrides live in the companion and are
 * shared by every instance. A forced switch wins over auto switch. On an I/O failure, counters are
 * checked against the thresholds. When auto switch is on, a new best host is chosen at most once
 * per minute per original host. The exception is then rethrown.
 */
package com.renvovia.common.net.interceptor

import androidx.work.b0_2
import com.renvovia.common.bean.AutoSwitchCondition
import com.renvovia.common.bean.SwitchObject
import host.HostErrorData
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Only "api" and "img" pick a config; any other type gets null, so requests are only counted,
 * never rerouted.
 */
class SwitchHostInterceptor(private val type: String) : Interceptor {

    companion object {
        // 静态存储全局配置映射：OriginalHost -> SwitchHost
        @JvmField
        val hostOverrides = ConcurrentHashMap<String, String>()
        @JvmField
        var apiSwitch: SwitchObject? = null
        @JvmField
        var imgSwitch: SwitchObject? = null

    }

    /**
     * Counters belong to this instance and are keyed by whichever host actually served the
     * request.
     */
    val hostStats = ConcurrentHashMap<String, HostErrorData>()
    private val lastDiagnoseTimes = ConcurrentHashMap<String, Long>()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val originalUrl = originalRequest.url
        val originalHost = originalUrl.host

        val switchObject = when (type) {
            "api" -> apiSwitch
            "img" -> imgSwitch
            else -> null
        }
        val switchCondition = switchObject?.autoSwitchCondition

        // computeIfAbsent creates each host's counters once, even when several requests arrive at
        // the same time.
        val curData = hostStats.computeIfAbsent(originalHost) { HostErrorData() }

        var targetHost = ""
        var autoSwitchEnabled = false

        if (switchObject != null) {
            val item = switchObject.switchMap[originalHost]
            if (item != null) {
                // A forced switch always uses the first listed target; a null or empty list falls
                // through to the auto-switch check.
                if (item.forceSwitch && !item.targetHosts.isNullOrEmpty()) {
                    targetHost = item.targetHosts!![0]

                    // 强切场景：在真正发请求前，立刻判定并上报
                    if (!curData.hasReportEvent) {
                        // The flag is set first, so only the first forced request for this host
                        // reports and zeroes the counters.
                        curData.hasReportEvent = true
                        HostSwitchReporter.reportSwitch(originalHost, targetHost, true)
                        curData.totalTimes.set(0)
                        curData.errorTimes.set(0)
                        curData.consecutiveErrorTimes.set(0)
                    }
                } else if (item.autoSwitch == true) {
                    autoSwitchEnabled = true
                    // With no stored override this stays empty, so the original host is used, yet
                    // its failures can still start a diagnosis.
                    targetHost = hostOverrides[originalHost] ?: ""
                }
            }
        }

        // 2. 请求路由与执行
        if (targetHost.isNotEmpty() && targetHost != originalHost) {
            // Only the host changes; scheme, port, path and query are kept.
            val newUrl = originalUrl.newBuilder().host(targetHost).build()
            val newRequest = originalRequest.newBuilder().url(newUrl).build()

            val targetData = hostStats.computeIfAbsent(targetHost) { HostErrorData() }
            targetData.totalTimes.incrementAndGet()

            return try {
                val response = chain.proceed(newRequest)
                // A success clears only the consecutive count; errorTimes keeps adding up for the
                // rate check.
                targetData.consecutiveErrorTimes.set(0)
                response
            } catch (e: IOException) {
                recordFailure(e, switchCondition, targetData)
                // 抛出异常前，检查是否需要诊断并切换
                val (shouldSwitch, reason) = checkSwitchCondition(switchCondition, targetData)
                if (shouldSwitch && autoSwitchEnabled) {
                    processSwitchLogic(originalHost, targetHost, reason)
                }
                // The switch only affects later requests; this caller still receives the failure.
                throw e
            }
        } else {
            // 3. 原始环境请求
            curData.totalTimes.incrementAndGet()
            return try {
                val response = chain.proceed(originalRequest)
                curData.consecutiveErrorTimes.set(0)
                response
            } catch (e: IOException) {
                recordFailure(e, switchCondition, curData)
                // 抛出异常前，检查是否需要诊断并切换
                val (shouldSwitch, reason) = checkSwitchCondition(switchCondition, curData)
                if (shouldSwitch && autoSwitchEnabled) {
                    // Here the host that failed is the original host itself.
                    processSwitchLogic(originalHost, originalHost, reason)
                }
                throw e
            }
        }
    }

    // --- 辅助逻辑 ---

    private fun checkSwitchCondition(
        condition: AutoSwitchCondition?,
        hostError: HostErrorData
    ): Pair<Boolean, String> {
        // A null condition never triggers a switch.
        if (condition == null) return false to ""
        val consecutiveThreshold = condition.consecutiveFailureOrTimeoutThreshold
        // With a threshold of 3, the third counted failure in a row triggers a switch, even if the
        // overall rate is low.
        if (consecutiveThreshold != null && hostError.consecutiveErrorTimes.get() >= consecutiveThreshold) {
            return true to "consecutiveFailure"
        }
        val rateThreshold = condition.failureOrTimeoutRateThreshold
        val rateShouldAboveCount = condition.failureOrTimeoutRateShouldAboveCount
        // The rate is only judged after enough errors, e.g. minimum 5, errorTimes 5, totalTimes 20
        // gives 0.25, which passes a 0.2 threshold.
        if (rateThreshold != null && rateShouldAboveCount != null && hostError.errorTimes.get() >= rateShouldAboveCount) {
            val total = hostError.totalTimes.get()
            val rate = if (total > 0) hostError.errorTimes.get().toFloat() / total else 0f
            if (rate >= rateThreshold) return true to "failRate"
        }
        return false to ""
    }

    private fun recordFailure(
        e: IOException,
        condition: AutoSwitchCondition?,
        hostError: HostErrorData
    ) {
        val message = e.message ?: ""
        // A failure whose message contains any blacklisted text is not counted, although
        // totalTimes was already increased.
        val isReasonBlacklisted = condition?.errorReasonBlacklist?.any { message.contains(it) } ?: false
        if (!isReasonBlacklisted) {
            hostError.consecutiveErrorTimes.incrementAndGet()
            hostError.errorTimes.incrementAndGet()
        }
    }

    private fun processSwitchLogic(originalHost: String, currentHost: String, reason: String) {
        // If either value is missing, nothing is diagnosed and no timestamp is written.
        if (b0_2.b == null || b0_2.c == null) return
        val lastDiagnoseTime = lastDiagnoseTimes[originalHost]
        // The timestamp is stored before the lookup, so even an empty result blocks new diagnoses
        // for 60 seconds.
        if (lastDiagnoseTime == null || System.currentTimeMillis() - lastDiagnoseTime >= 60_000) {
            lastDiagnoseTimes[originalHost] = System.currentTimeMillis()

            val bestBackupRaw = app.util2.AppUtils.findBestUrl(b0_2.c!!, originalHost, 0)

            if (!bestBackupRaw.isNullOrEmpty()) {
                if (bestBackupRaw != originalHost) {
                    // When the best host equals the original, the override is removed and requests
                    // go back to the original host.
                    hostOverrides[originalHost] = bestBackupRaw
                } else {
                    hostOverrides.remove(originalHost)
                }
                HostSwitchReporter.saveComputeHostMapToSp(hostOverrides)

                // The switch is reported and counters are cleared only when the chosen host
                // differs from the one that just failed.
                if (bestBackupRaw != currentHost) {
                    // 上报自动切换 (isForce = false)
                    HostSwitchReporter.reportSwitch(currentHost, bestBackupRaw, false, true, reason)
                    // 触发切换后清理旧数据，等待新环境建立
                    hostStats.remove(currentHost)
                }
            }

            // 诊断出的最优 Host 仍是当前 Host 时，在后台重置其失败计数
            if (bestBackupRaw == currentHost) {
                GlobalScope.launch(Dispatchers.IO) {
                    hostStats.remove(currentHost)
                }
            }
        }
    }
}
