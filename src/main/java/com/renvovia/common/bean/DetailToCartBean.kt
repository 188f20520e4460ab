package com.renvovia.common.bean

import androidx.annotation.Keep

/**
 * enable has no default and must always be supplied; dismissTime defaults to 3.
 */
@Keep
data class DetailToCartBean (
    /**
     * 详情页 atcl 箭头动画
     */
    // 开关
    val enable: Boolean,
    // 消失时间 s
    val dismissTime: Int = 3
)
