package com.renvovia.android.infrastructure.component.biz.guide

import androidx.annotation.Keep
import com.renvovia.business.body.common.MediaCommonBody

/**
 * 引导浮窗配置模型
 *
 * ## 字段说明
 *
 * @property enable 是否启用引导功能
 * @property popThreshold 弹窗阈值，默认为 2
 * @property threshold 关闭浮窗次数阈值（达到后停止显示）
 * @property availablePages 可用页面，包含当前页面名称时展示
 * @property popText 浮窗显示的引导文案
 * @property resource 跳转视频播放页时使用的媒体资源
 */
@Keep
data class GuideConfigInfo(
    val enable: Boolean,
    val availablePages: String?,
    val popText: String,
    val threshold: Int,
    val popThreshold: Int = 2,
    val resource: MediaCommonBody?
)
