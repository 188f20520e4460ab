package com.renvovia.components.bean.preview

import com.renvovia.components.bean.common.ActionBean
import com.renvovia.loki.lopt.component.DomBlock

/**
 * VPA 输入区域数据
 */
data class OrderPreviewVpaInputAreaBean(
    val text: DomBlock?, // 标题
    val placeHolder: DomBlock?, // 占位提示
    val value: DomBlock?, // 输入值
    val actions: List<ActionBean>?
)
