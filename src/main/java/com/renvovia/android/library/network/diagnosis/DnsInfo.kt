/*
 * DNS findings: the server list, resolve results and DNS-over-HTTPS results, none of which may be
 * null.
 */
package com.renvovia.android.library.network.diagnosis

data class DnsInfo(
    val dnsServer: List<String>,
    val resolved: List<DnsResolveResult>,
    val doh: List<DohResult>
)
