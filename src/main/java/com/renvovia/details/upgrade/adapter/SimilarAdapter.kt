/*
 * Lists similar goods as cards, plus a text entry that opens the full similar-goods search for
 * goodsId. The init block calls finishInitialize, and registerItemProvider registers two
 * providers: a goods card provider whose size clicks go to itemClickListener, and a
 * MoreTextProvider bound to openSimilarList. The card provider reads the listener field on each
 * click, so setOnGoodsItemClickListener can be called at any time.
 */
package com.renvovia.details.upgrade.adapter

import app.context.AppContext
import app.context.AppUtils
import listener.DetailSizeListener
import app.feed.GoodsCardProvider
import app.goods.CopyableItemBean
import jp.RouterHelper
import com.google.android.play.core.appupdate.c_2
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardProp
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardTrackProp
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.basemodule.multiLayout.adapter.BaseGoodsAdapter
import com.renvovia.details.upgrade.type.MoreTextProvider

class SimilarAdapter<E : CopyableItemBean>(val goodsId: Int, pager: Pager, data: ArrayList<E>) :
    BaseGoodsAdapter<E>(pager, data) {
    /**
     * itemClickListener is declared below this block, so its null initializer runs after
     * finishInitialize returns; the card provider reads it only when a click happens.
     */
    init {
        finishInitialize()
    }

    var itemClickListener: DetailSizeListener? = null

    override fun registerItemProvider() {
        // The width is truncated to Int; for example, values of 1080 and 60 from b_2 give 1020 /
        // 2.3, or 443.
        val cardWidth = ((b_2.l() - b_2.h(AppContext.getContext(), 20)) / 2.3f).toInt()
        val smallCard = false
        val hasPadding = false
        val provider = GoodsCardProvider(
            pager,
            GoodsCardProp(
                cardWidth,
                smallCard,
                hasPadding,
                null
            ),
            GoodsCardTrackProp(
                scene = "goods:list:similar",
                code = "app-6b2b8570",
            ).apply { pageCode = AppUtils.formatLocale("GOODS:%d:info", goodsId) }
        ).apply {

            // The click goes to whichever listener is set at click time, and is dropped if none is
            // set.
            this.clickListener = DetailSizeListener { itemTrack, id, index, isRecommend ->
                itemClickListener?.onSizeSelected(itemTrack, id, index, isRecommend)
            }
        }
        mProviderDelegate.registerProvider(provider)
        mProviderDelegate.registerProvider(MoreTextProvider {
            openSimilarList()
        })
    }

    private fun openSimilarList() {
        if (!c_2.p(1000)) {
            RouterHelper.navigate(mContext, "/search/similar/$goodsId")
        }
    }

    fun setOnGoodsItemClickListener(listener: DetailSizeListener) {
        itemClickListener = listener
    }
}
