/*
 * Starts an automatic network diagnosis from the home activity, treating it as a retry when the
 * config version is above 1 (a missing config counts as 0); runCatching swallows any exception.
 */
package com.renvovia.home.view

// Silently runs an automatically triggered network diagnosis
object AutoNetworkDiagnosis {
    internal suspend fun NewBrandHomeActivity.runAutoNetworkDiagnosis() {
        runCatching {
            val isRetry = (com.renvovia.business.net.NetworkDiagnosisMgr.config?.version ?: 0) > 1
            com.renvovia.business.net.NetworkDiagnosisMgr.runDiagnosis(
                com.renvovia.business.net.NetworkDiagnosisMgr.DiagnosisTriggerType.AUTO,
                NetworkDiagnosisListener(isRetry, this)
            )
        }
    }
}
