/*
 * Holds one sub-order's amount text, country id, order number, rush status and numeric amount.
 */
package com.renvovia.business.bean.payment

import java.io.Serializable

/**
 * Fields are mutable vars, and the class is Java-serializable.
 */
data class SubOrderInfo(
    /**
     * 子订单货币符号 + 金额
     */
    var symbolAmount: String,
    /**
     * 子订单国家id
     */
    var areaId: Int,
    /**
     * 子订单号
     */
    var orderId: String,
    /**
     * 子订单加急状态
     */
    var fastFlag: Int,
    /**
     * 子订单金额
     */
    var amount: Float,
) : Serializable
