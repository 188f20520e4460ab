package com.renvovia.business.net

import android.content.Context
import app.context.AppContext
import com.renvovia.android.library.network.diagnosis.DiagnosisProgressCallback
import com.renvovia.android.library.network.diagnosis.DiagnosisResult
import com.renvovia.android.library.network.diagnosis.DiagnosisStage
import com.renvovia.android.library.network.diagnosis.NetworkDiagnosisConfig
import com.renvovia.android.library.network.diagnosis.ResourceTestResult
import com.renvovia.android.library.network.diagnosis.UbNetworkDiagnosis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import network.NetworkMonitor
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Runs network diagnoses with the remote config ("network diagnosis" config, set at start-up).
 */
object NetworkDiagnosisMgr {

    /** What started a diagnosis; [type] goes into the result. */
    enum class DiagnosisTriggerType(val type: String) {
        MANUAL("manual"),
        AUTO("auto"),
        RACING("racing"),
    }

    @Volatile
    var config: NetworkDiagnosisConfig? = null
        @JvmName("currentConfig") get

    val context: Context
        get() = AppContext.getContext()

    private val engine: Lazy<UbNetworkDiagnosis> = lazy {
        UbNetworkDiagnosis(context, NetworkMonitor(context))
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    private var lastAutoRunTime = 0L

    fun getConfig(): NetworkDiagnosisConfig? = config

    fun getDiagnosisEngine(): Lazy<UbNetworkDiagnosis> = engine

    /**
     * Starts a diagnosis in the background and reports to callback. An automatic one runs at most
     * once per config.minInterval seconds.
     *
     * @throws NetworkDiagnosisException when there is no config or diagnosis is off.
     */
    fun runDiagnosis(trigger: DiagnosisTriggerType, callback: DiagnosisProgressCallback) {
        val current = config ?: throw NetworkDiagnosisException(-100, "Invalid network diagnosis config")
        if (!current.enable) throw NetworkDiagnosisException(-101, "Network diagnosis is not enabled")
        if (trigger == DiagnosisTriggerType.AUTO) {
            val now = System.currentTimeMillis()
            if (now - lastAutoRunTime < current.minInterval * 1000L) return
            lastAutoRunTime = now
        }
        scope.launch {
            engine.value.startDiagnosis(current, object : DiagnosisProgressCallback {
                override fun onDiagnosisStart() = callback.onDiagnosisStart()

                override fun onProgressUpdate(stage: DiagnosisStage, progress: Int, vararg data: Any?) =
                    callback.onProgressUpdate(stage, progress, *data)

                override fun onDiagnosisError(stage: DiagnosisStage, error: String?) =
                    callback.onDiagnosisError(stage, error)

                override fun onDiagnosisComplete(result: DiagnosisResult) {
                    result.trigger = trigger.type
                    callback.onDiagnosisComplete(result)
                }
            })
        }
    }

    /** The host of url, or url itself when it is a bare host. */
    fun hostOf(url: String): String = url.toHttpUrlOrNull()?.host ?: url

    /** The network part of an API test's time: the total less the server's own Server-Timing durations. */
    fun apiTimeMs(result: ResourceTestResult): Long {
        val serverMs = result.serverTiming?.values?.sumOf { it.toDoubleOrNull() ?: 0.0 } ?: 0.0
        return (result.timeMs - serverMs.toLong()).coerceAtLeast(0L)
    }
}
