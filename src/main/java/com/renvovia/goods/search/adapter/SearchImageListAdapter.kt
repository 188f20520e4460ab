/*
 * Registers two item providers on the base goods adapter, a wish-list provider and then a goods
 * card provider, and relays the card provider's events through the two listener fields.
 */
package com.renvovia.goods.search.adapter

import app.feed.GoodsCardProvider
import app.feed.WishListProvider
import app.goods.CopyableItemBean
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardProp
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardTrackProp
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.basemodule.multiLayout.adapter.BaseGoodsAdapter
import listener.ColorSelectListener
import listener.DetailSizeListener

/**
 * Goods list of the image search result screen, tracked under [channel]: card clicks go to
 * [likeListener] and colour picks to [lifecycleListener], whichever is set when they happen.
 */
class SearchImageListAdapter(data: MutableList<CopyableItemBean>, pager: Pager, val channel: String) :
    BaseGoodsAdapter<CopyableItemBean>(pager, data) {

    var likeListener: DetailSizeListener? = null
    var lifecycleListener: ColorSelectListener? = null

    init {
        // Kotlin stores the constructor property channel before this init block runs, so channel
        // is already set when finishInitialize is called.
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(WishListProvider(pager, "list_action_new"))
        // The card provider gets a fresh default GoodsCardProp and tracking props built from
        // channel.
        val goodsCardProvider = GoodsCardProvider(pager, GoodsCardProp(), GoodsCardTrackProp(channel))
        // The safe call drops a click while likeListener is null.
        goodsCardProvider.clickListener = DetailSizeListener { goodsId, position, subPosition, flag ->
            likeListener?.onSizeSelected(goodsId, position, subPosition, flag)
        }
        // A colour pick is dropped in the same way while lifecycleListener is null.
        goodsCardProvider.colorSelectListener = ColorSelectListener { goodsId, colorBean, position ->
            lifecycleListener?.onColorSelected(goodsId, colorBean, position)
        }
        mProviderDelegate.registerProvider(goodsCardProvider)
    }
}
