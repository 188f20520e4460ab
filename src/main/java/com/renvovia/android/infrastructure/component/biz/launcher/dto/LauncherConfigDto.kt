/*
 * Holds launcher settings as two nullable resource sets, one for prod and one for test.
 */
package com.renvovia.android.infrastructure.component.biz.launcher.dto

import androidx.annotation.Keep

@Keep
data class LauncherConfigDto(
    val prod: LauncherConfigResources?,
    val test: LauncherConfigResources?,
)
