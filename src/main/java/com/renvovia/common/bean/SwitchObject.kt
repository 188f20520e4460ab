/*
 * Maps string keys to HostConfigItem; defaults are an empty map and no condition.
 */
package com.renvovia.common.bean

import androidx.annotation.Keep

@Keep
data class SwitchObject(
    val switchMap: Map<String, HostConfigItem> = emptyMap(),
    val autoSwitchCondition: AutoSwitchCondition? = null,
)
