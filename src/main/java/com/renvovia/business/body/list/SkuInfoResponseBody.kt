package com.renvovia.business.body.list

import com.renvovia.business.bean.sku.SkuViewMainBean

/**
 * The SKU data of one goods, as the sku-info request returns it. The response carries no goods
 * id: callers set [goodsId] from their request before mapping it for the SKU pop-up.
 */
class SkuInfoResponseBody(
    var goodsId: Int? = null,
    val skuViewData: SkuViewMainBean? = null,
)
