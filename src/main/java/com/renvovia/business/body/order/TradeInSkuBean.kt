package com.renvovia.business.body.order

/**
 * Desc: 下单预览时移除的以旧换新商品
 */
class TradeInSkuBean
