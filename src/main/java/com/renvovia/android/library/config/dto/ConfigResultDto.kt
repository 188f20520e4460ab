package com.renvovia.android.library.config.dto

import androidx.annotation.Keep

/**
 * The remote config of one group as the server sends it: its entries, name and version.
 */
@Keep
data class ConfigResultDto(
    val items: List<ConfigItem>?,
    val groupName: String,
    val version: Int,
)
