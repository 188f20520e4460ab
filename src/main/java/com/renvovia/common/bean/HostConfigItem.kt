/*
 * Holds one host-switch setting; omitted fields default to false or null.
 */
package com.renvovia.common.bean

import androidx.annotation.Keep

@Keep
data class HostConfigItem(
    val forceSwitch: Boolean = false,
    val autoSwitch: Boolean? = false,
    val targetHosts: List<String>? = null,
)
