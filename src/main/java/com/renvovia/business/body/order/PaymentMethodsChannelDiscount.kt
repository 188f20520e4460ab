package com.renvovia.business.body.order

/**
 * Desc: 支付渠道优惠（服务端下发，客户端暂不读取其字段）
 */
class PaymentMethodsChannelDiscount
