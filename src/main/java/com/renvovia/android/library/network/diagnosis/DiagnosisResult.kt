/*
 * Aggregates one diagnosis report; platform defaults to "android", while trigger, ua and uuid are
 * var, so they can be set after construction.
 */
package com.renvovia.android.library.network.diagnosis

data class DiagnosisResult(
    val platform: String = "android",
    var trigger: String?,
    var ua: String?,
    var uuid: String?,
    val network: NetworkInfo?,
    val dns: DnsInfo?,
    val connectivity: ConnectivityInfo?,
    val traceroute: List<TracerouteResult>?
)
