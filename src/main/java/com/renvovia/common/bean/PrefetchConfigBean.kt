/*
 * Groups two TriggerFetchConfig lists under one flag; defaults are disabled and empty.
 */
package com.renvovia.common.bean

import androidx.annotation.Keep

@Keep
data class PrefetchConfigBean(
    val enabled: Boolean = false,
    val triggerFetch: List<TriggerFetchConfig> = emptyList(),
    val exposureFetch: List<TriggerFetchConfig> = emptyList(),
)
