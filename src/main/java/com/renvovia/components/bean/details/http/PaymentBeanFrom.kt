package com.renvovia.components.bean.details.http

import com.renvovia.common.util.GsonUtils

/**
 * The payment of an action's params (amount, orderId, orderNo, payModel), or null without params
 * or when they do not read as one.
 */
fun Map<String, Any?>?.from(): PaymentBean? {
    this ?: return null
    return runCatching { GsonUtils.gson.fromJson(GsonUtils.gson.toJson(this), PaymentBean::class.java) }.getOrNull()
}
