/*
 * Builds a narrowed copy of the network diagnosis config and starts a racing diagnosis whose
 * result goes to a HostSwitchDiagnosisCallback bound to this interceptor. The config must exist
 * and be enabled, or else NetworkDiagnosisException with code -100 or -101 is thrown before any
 * diagnosis starts. The narrowing depends on which resource list holds usingHost, so that only
 * hosts of the same kind compete.
 */
package com.renvovia.common.net.interceptor

import com.renvovia.android.infrastructure.component.biz.rate.TaggedDispatcher
import com.renvovia.android.library.network.diagnosis.NetworkDiagnosisConfig
import com.renvovia.android.library.network.diagnosis.UbNetworkDiagnosis
import com.renvovia.business.net.NetworkDiagnosisException
import com.renvovia.business.net.NetworkDiagnosisMgr

/**
 * Runs a racing network diagnosis limited to the resources that match the host in use.
 */
internal suspend fun SwitchHostInterceptor.processSwitchLogic(
    usingHost: String,
    originHost: String,
    reason: String
) {
    val diagnosisCallback = HostSwitchDiagnosisCallback(originHost, usingHost, reason, this)

    // Retrieve configurations
    val originConfig = NetworkDiagnosisMgr.getConfig() ?: throw NetworkDiagnosisException(
        -100,
        "Invalid network diagnosis config"
    )

    if (!originConfig.enable) {
        throw NetworkDiagnosisException(
            -101,
            "Network diagnosis is not enabled"
        )
    }

    var backupConfig = originConfig

    // A blank usingHost leaves the full config unchanged. For example, if usingHost is the url of
    // an apiResource entry, apiResource is kept whole and resource is emptied.
    if (usingHost.isNotBlank()) {
        if (backupConfig.apiResource.any { it.url == usingHost }) {
            backupConfig = NetworkDiagnosisConfig(
                backupConfig.enable,
                backupConfig.version,
                backupConfig.minInterval,
                backupConfig.dohServer,
                backupConfig.config,
                backupConfig.apiResource,
                emptyList()
            )
        } else {
            // When usingHost is found in resource, apiResource is emptied and resource is cut down
            // to entries of the same type, and a null resource list becomes an empty one.
            val resourceType = backupConfig.resource?.find { it.url == usingHost }?.type
            if (resourceType != null) {
                backupConfig = NetworkDiagnosisConfig(
                    backupConfig.enable,
                    backupConfig.version,
                    backupConfig.minInterval,
                    backupConfig.dohServer,
                    backupConfig.config,
                    emptyList(),
                    backupConfig.resource?.filter { it.type == resourceType } ?: emptyList()
                )
            } else {
                // A non-blank host that is in neither list leaves both lists empty.
                backupConfig = NetworkDiagnosisConfig(
                    backupConfig.enable,
                    backupConfig.version,
                    backupConfig.minInterval,
                    backupConfig.dohServer,
                    backupConfig.config,
                    emptyList(),
                    emptyList()
                )
            }
        }
    }

    val engine =
        NetworkDiagnosisMgr.getDiagnosisEngine().value as UbNetworkDiagnosis
    engine.startDiagnosis(
        backupConfig,
        TaggedDispatcher(
            3,
            diagnosisCallback,
            NetworkDiagnosisMgr.DiagnosisTriggerType.RACING
        )
    )
}
