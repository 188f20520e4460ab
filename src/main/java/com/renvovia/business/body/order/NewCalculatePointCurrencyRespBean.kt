package com.renvovia.business.body.order

/**
 * Desc: 计算点数兑换金额
 */
data class NewCalculatePointCurrencyRespBean(val symbolAmount: String?)
