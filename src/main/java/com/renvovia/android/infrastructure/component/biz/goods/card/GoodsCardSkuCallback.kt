package com.renvovia.android.infrastructure.component.biz.goods.card

import com.renvovia.android.infrastructure.component.biz.goods.extend.GoodsSkuCallback
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.business.bean.sku.SkuGroupBean

/**
 * Passes the SKU group that went into the bag from the card at [position] on to the card's
 * add-cart listener, with its image url and the bag's item count.
 */
class GoodsCardSkuCallback(private val position: Int, private val card: UbcGoodsCard) : GoodsSkuCallback {
    override fun onSkuSelected(goods: GoodsItemBean, selectedSkuGroup: SkuGroupBean, selectedSkuId: String?, quantity: Int) {
        card.onAddCartListener?.onItemSkuChecked(goods, selectedSkuGroup, position, selectedSkuId.orEmpty(), quantity)
    }
}
