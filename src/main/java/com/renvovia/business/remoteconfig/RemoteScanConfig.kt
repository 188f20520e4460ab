/*
 * Filters URLs by host: a null host list allows every URL, while a URL that fails to parse or has
 * no host is refused.
 */
package com.renvovia.business.remoteconfig

import android.net.Uri

import androidx.annotation.Keep

@Keep
data class RemoteScanConfig(val enabled: Boolean, val allowHostList: List<String>?) {
    // 默认允许拉起扫码
    fun isUrlAllowed(url: String): Boolean {
        val list = allowHostList ?: return true
        val host = kotlin.runCatching { Uri.parse(url) }.getOrNull()?.host ?: return false
        return list.any { matchesHost(host, it) }
    }

    private fun matchesHost(host: String, entry: String): Boolean {
        val domain = entry.trim().trimStart('.')
        if (domain.isEmpty()) return false
        // Case-insensitive, and the leading dot in the suffix check means "a.example.com" matches
        // entry "example.com" but "badexample.com" does not.
        return host.equals(domain, ignoreCase = true) || host.endsWith(".$domain", ignoreCase = true)
    }
}
