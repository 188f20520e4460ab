/*
 * Groups nullable score tables for brand, RAM and pixel, each keyed by string, plus one speed
 * table.
 */
package com.renvovia.common.perf

import androidx.annotation.Keep

@Keep
data class DeviceScoreModel(
    val brand: Map<String, BrandScoreConfig>?, // 对应品牌的配置
    val ram: Map<String, ScoreConfigList>?, // 对应ram的配置
    val pixel: Map<String, ScoreConfigList>?, // 对应像素的配置
    val speed: ScoreConfigList?, // 速度的配置
)
