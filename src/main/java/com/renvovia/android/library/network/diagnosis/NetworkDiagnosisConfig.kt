/*
 * Holds the network diagnosis settings. Every field has a default, so a bare instance is enabled
 * and has empty lists.
 */
package com.renvovia.android.library.network.diagnosis

data class NetworkDiagnosisConfig(
    val enable: Boolean = true,
    val version: Int = 1,
    val minInterval: Int = 300,
    val dohServer: List<String> = emptyList(),
    val config: DiagnosisConfig = DiagnosisConfig(),
    val apiResource: List<ResourceConfig> = emptyList(),
    val resource: List<ResourceConfig> = emptyList()
)
