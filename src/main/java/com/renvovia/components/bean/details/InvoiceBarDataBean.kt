package com.renvovia.components.bean.details

import com.renvovia.loki.lopt.component.DomBlock

/**
 * Both fields are nullable, so callers must handle an absent bar.
 */
data class InvoiceBarDataBean(
    val actions: List<Map<String, DomBlock>>?, // 获取bar 数据
    val key: DomBlock?, // 根据Key 获取bar 数据
)
