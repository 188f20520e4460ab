/*
 * Carries one nullable string switch per monitored feature; each defaults to null when the payload
 * omits it.
 */
package com.renvovia.common.perf

import androidx.annotation.Keep

@Keep
data class PerfSwitchBean(
    val fps: String? = null, // 帧率开关
    val api: String? = null,
    val img: String? = null,
    val page: String? = null,
    val log: String? = null,
    val app_start: String? = null,
    val ping: String? = null,
    val network_diagnosis: String? = null,
)
