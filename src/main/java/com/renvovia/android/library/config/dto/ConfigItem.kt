package com.renvovia.android.library.config.dto

import androidx.annotation.Keep

/**
 * One remote config entry and how it applies: to every group (global), only from the next start
 * (nextTime), handed to web pages too (sync), tracked when read (track).
 */
@Keep
data class ConfigItem(
    val key: String,
    val value: String?,
    val flags: Flags?,
) {
    @Keep
    data class Flags(
        val global: Boolean? = null,
        val nextTime: Boolean? = null,
        val sync: Boolean? = null,
        val track: Boolean? = null,
    )
}
