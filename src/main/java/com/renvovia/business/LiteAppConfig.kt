package com.renvovia.business

import androidx.annotation.Keep

/**
 * Lite 模式配置（远程配置 app_lite_config）
 */
@Keep
data class LiteAppConfig(
    val enabled: Boolean = false,
    val fitLevel: List<String>? = null,
    val feature: LiteAppFeature? = null
)
