/*
 * Concurrency limits for the DNS, API, resource and traceroute work, each three by default.
 */
package com.renvovia.android.library.network.diagnosis

data class DiagnosisConfig(
    val dnsConcurrence: Int = 3,
    val apiConcurrence: Int = 3,
    val resourceConcurrence: Int = 3,
    val traceConcurrence: Int = 3
)
