package com.renvovia.goods.search.view

import albedor.EventTracker
import app.context.AppUtils
import com.renvovia.business.bean.goods.GoodsItemBean
import listener.ColorSelectListener

/**
 * Tracks the colour picks on the goods cards of the image search result list under the list's
 * channel.
 */
internal class LifecycleListener(private val activity: SearchImageListActivity) : ColorSelectListener {
    override fun onColorSelected(goodsId: String, colorBean: GoodsItemBean.ColorBean, position: Int) {
        EventTracker.trackClick(
            activity.mBaseGoodsAdapter.channel + ":" + goodsId,
            AppUtils.format(
                "color:%s:%s:%s:%s",
                colorBean.colorId,
                position,
                colorBean.colorName,
                if (AppUtils.isBlankOrNull(colorBean.colorImageUrl)) "text" else "img"
            )
        )
    }
}
