package com.renvovia.android.infrastructure.component.biz.goods.card

import com.renvovia.business.bean.eventBus.EventBusWishCount
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.common.R
import org.greenrobot.eventbus.EventBus
import app.goods.tordera.TordeRaGoodsBean

/**
 * Marks the item and its button as wished and posts a count event. A TordeRaGoodsBean tag has
 * isWish flipped, not set.
 */
internal class AddToWishListAction(
    private val data: GoodsItemBean,
    private val card: UbcGoodsCard
) : () -> Unit {

    override fun invoke() {
        data.isAddWishList = true
        card.binding.goodsWishBtn.isSelected = true
        EventBus.getDefault().post(EventBusWishCount())

        (card.getTag(R.id.common_tag_wishItem) as? TordeRaGoodsBean)?.let {
            it.isWish = !it.isWish
        }
    }
}
