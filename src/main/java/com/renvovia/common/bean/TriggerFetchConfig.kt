package com.renvovia.common.bean

import androidx.annotation.Keep

/**
 * path has no default, so this class lacks a no-argument constructor.
 */
@Keep
data class TriggerFetchConfig(
    // 路由
    val path: String,
    // 是否 container 页面
    val isVesselPage: Boolean = false,
    // 需要预加载的 api 列表
    val apiArray: List<ApiConfig> = emptyList(),
)
