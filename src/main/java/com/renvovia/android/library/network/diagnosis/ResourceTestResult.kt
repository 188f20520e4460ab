/*
 * Outcome of one HTTP test: status -1 with errMsg marks a thrown exception, otherwise status is
 * the HTTP code.
 */
package com.renvovia.android.library.network.diagnosis

data class ResourceTestResult(
    val url: String,
    val type: String?,
    val status: Int,
    val timeMs: Long,
    val errMsg: String? = null,
    val serverTiming: Map<String, String>? = null,
    val responseSize: Long? = null,
    val disableSwitch: Boolean = false,
)
