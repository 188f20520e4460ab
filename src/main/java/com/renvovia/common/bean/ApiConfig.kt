/*
 * Immutable settings for one API request; params default to empty and cache timeout to zero.
 */
package com.renvovia.common.bean

import androidx.annotation.Keep

@Keep
data class ApiConfig(
    val api: String,
    val method: String,
    val params: Map<String, Any> = emptyMap(),
    val cacheTimeOut: Int = 0,
    val useTimes: Int? = null
)
