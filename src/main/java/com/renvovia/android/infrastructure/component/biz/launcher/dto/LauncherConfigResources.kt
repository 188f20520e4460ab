/*
 * Pairs a nullable default launcher resource with a nullable list of further resources.
 */
package com.renvovia.android.infrastructure.component.biz.launcher.dto

import androidx.annotation.Keep

@Keep
data class LauncherConfigResources(
    val defaultResource: LauncherResource?,
    val resources: List<LauncherResource>?,
)
