/*
 * Describes one launcher resource with its link and image strings, type, integer showTime and
 * start and end times kept as plain strings, all nullable.
 */
package com.renvovia.android.infrastructure.component.biz.launcher.dto

import androidx.annotation.Keep

@Keep
data class LauncherResource(
    val endTime: String?,
    val jumpUrl: String?,
    val launchImage: String?,
    val showTime: Int?,
    val startTime: String?,
    val type: String?,
    val url: String?,
)
