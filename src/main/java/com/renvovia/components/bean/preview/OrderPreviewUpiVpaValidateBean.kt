package com.renvovia.components.bean.preview

/**
 * VPA 校验结果
 */
data class OrderPreviewUpiVpaValidateBean(
    val status: Boolean,
    val message: String?
)
