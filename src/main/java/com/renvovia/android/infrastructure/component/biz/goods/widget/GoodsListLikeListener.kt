package com.renvovia.android.infrastructure.component.biz.goods.widget

import albedor.EventTracker
import app.context.AppUtils
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.goods.search.view.SearchImageListActivity
import listener.DetailSizeListener

/**
 * Tracks a goods card click of a goods list ("<channel>:like" for a liked card). kind 1: the
 * image search result list.
 */
class GoodsListLikeListener(private val owner: Any, private val kind: Int) : DetailSizeListener {
    override fun onSizeSelected(goodsId: String, position: Int, subPosition: Int, flag: Boolean) {
        when (kind) {
            1 -> {
                val channel = (owner as SearchImageListActivity).mBaseGoodsAdapter.channel
                EventTracker.trackAction(
                    "click",
                    channel + if (flag) ":like" else "",
                    AppUtils.format("goods:%d:%d", position, subPosition),
                    goodsId,
                    AppCacheHelper.getCurrentTimeStampMil()
                )
            }
        }
    }
}
