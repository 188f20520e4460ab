/*
 * Carries one tenant's config group with its name, version and two nullable item lists, kept
 * intact by @Keep during shrinking.
 */
package com.renvovia.android.library.config.bean

import androidx.annotation.Keep
import com.renvovia.android.library.config.dto.ConfigItem

@Keep
data class ConfigBean(
    val tenantId: Int,
    val groupId: Int,
    val groupName: String,
    val groupVersion: Int,
    val normalItems: List<ConfigItem>?,
    val nextTimeItems: List<ConfigItem>?
)
