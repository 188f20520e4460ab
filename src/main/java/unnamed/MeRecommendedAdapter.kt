/*
 * A goods list adapter built on BaseGoodsAdapter that registers two item providers on its provider
 * delegate: a brand-title provider and a goods-card provider. The ecTemplate passed at
 * construction reaches only the goods card's tracking props.
 */
package unnamed

import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardProp
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardTrackProp
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.basemodule.multiLayout.adapter.BaseGoodsAdapter
import app.feed.BrandTitleProvider
import app.feed.GoodsCardProvider
import app.goods.MultiItemBean

class MeRecommendedAdapter<E : MultiItemBean>(list: ArrayList<E>?, pager: Pager?, val ecTemplate: String) :
    BaseGoodsAdapter<E>(pager, list) {

    init {
        finishInitialize()
    }
    override fun registerItemProvider() {

        // The brand-title provider is registered before the goods-card provider.
        mProviderDelegate.registerProvider(BrandTitleProvider())

        val goodsCardProp = GoodsCardProp()
        // ecTemplate goes into the tracking props only; the card props keep their defaults.
        val trackProp = GoodsCardTrackProp(ecTemplate)
        val goodsCardProvider = GoodsCardProvider(pager, goodsCardProp, trackProp, 0)
        mProviderDelegate.registerProvider(goodsCardProvider)

    }

}
