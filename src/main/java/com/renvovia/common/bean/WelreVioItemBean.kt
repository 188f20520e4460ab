/*
 * Per-scene settings; only todayShowTimes is var, so callers can update it.
 */
package com.renvovia.common.bean

import androidx.annotation.Keep

@Keep
data class WelreVioItemBean(
    // 场景唯一标识
    val scene: String = "",
    // 是否启用
    val enable: Boolean = false,
    // 展示引导条前的延迟时间
    val delayShowTime: Int? = null,
    // 引导条自动消失的时间
    val dismissTime: Int = 5,
    // 引导条距今订单天数
    val dayThreshold: Int = 1,
    // 场景今日已展示次数
    var todayShowTimes: Int = 0,
)
