package com.renvovia.android.library.network.diagnosis

/**
 * DNS 解析结果
 */
data class DnsResolveResult(
    val host: String,
    val ip: String?,
    val timeMs: Long = 0,
    val error: String? = null
)
