/*
 * Adapter for an activity's goods strip: it registers a goods card provider whose card width is
 * computed from b_2 values, plus a MoreTextProvider. A card tap goes to goodsItemClickListener
 * when one is set and otherwise routes to "/activity/<activityId>"; the more item always routes
 * there. Both handlers do nothing when c_2.p(1000) returns true.
 */
package com.renvovia.details.upgrade.adapter

import com.google.android.play.core.appupdate.c_2
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardProp
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardTrackProp
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.basemodule.multiLayout.adapter.BaseGoodsAdapter
import com.renvovia.details.upgrade.type.MoreTextProvider
import app.context.AppContext
import app.context.AppUtils
import app.feed.GoodsCardProvider
import app.goods.CopyableItemBean
import listener.DetailSizeListener
import jp.RouterHelper

/**
 * infoId only feeds the tracking page code, so 7 gives "GOODS:7:info"; activityId only builds the
 * navigation route.
 */
class ActivityAdapter<E : CopyableItemBean>(data: ArrayList<E>, pager: Pager, val infoId: Int, val activityId: Int) : BaseGoodsAdapter<E>(pager, data as MutableList<E>?) {
    /**
     * Read at tap time rather than captured at registration, so a listener set after
     * registerItemProvider still receives clicks.
     */
    var goodsItemClickListener: DetailSizeListener? = null

    override fun registerItemProvider() {
        // Card width: screen width minus 20dp, so that about 2.3 cards are visible
        val goodsCardProp = GoodsCardProp(itemSize = ((b_2.l() - b_2.h(AppContext.c(), 20)) / 2.3f).toInt(), false, false)
        // Worked number: if the difference is 1060, 1060 / 2.3f is about 460.9 and toInt truncates
        // it to 460.
        mProviderDelegate.registerProvider(
            GoodsCardProvider(
                pager,
                goodsCardProp,
                GoodsCardTrackProp(
                    2040,
                    null,
                    "goods:list:activity",
                    "app-6b2b8570",
                    null,
                    null
                ).apply { pageCode = AppUtils.formatLocale("GOODS:%d:info", infoId) },
                0
            ).apply {
                clickListener = DetailSizeListener { itemTrack, goodsId, index, isRecommend ->
                    if (!c_2.p(1000)) {
                        // The listener takes the click when one is set; otherwise the activity page
                        // opens.
                        val listener = goodsItemClickListener
                        if (listener != null) {
                            listener.onSizeSelected(itemTrack, goodsId, index, isRecommend)
                        } else {
                            RouterHelper.navigate(mContext, "/activity/" + activityId)
                        }
                    }
                }
            }
        )

        // Unlike the card handler, this ignores goodsItemClickListener and always routes to the
        // activity page.
        mProviderDelegate.registerProvider(MoreTextProvider {
            if (!c_2.p(1000)) {
                RouterHelper.navigate(mContext, "/activity/" + activityId)
            }
        })
    }

    fun setOnGoodsItemClickListener(listener: DetailSizeListener) {
        goodsItemClickListener = listener
    }
}
