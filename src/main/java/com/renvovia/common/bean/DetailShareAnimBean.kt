/*
 * Immutable share-animation settings; disabled by default, threshold defaults to 2 and delay to
 * 3000.
 */
package com.renvovia.common.bean

import androidx.annotation.Keep

@Keep
data class DetailShareAnimBean (
    // 开关
    val enable: Boolean = false,
    // 浏览商品数量达两个或两个以上
    val threshold: Int = 2,
    // 延迟时间
    val delayTime: Long = 3000,
    // 动画资源
    val url: String = ""
)
