package com.renvovia.android.library.network.diagnosis

/**
 * DoH 解析结果
 */
data class DohResult(
    val server: String,
    val resolved: List<DnsResolveResult>
)
