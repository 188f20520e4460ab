/*
 * Implements ColorSelectListener by sending one click event through EventTracker.trackClick for
 * each color selection, tagged with the goods id and the chosen color.
 */
package com.renvovia.details.upgrade.fragment.helper

import app.context.AppUtils
import com.renvovia.business.bean.goods.GoodsItemBean
import listener.ColorSelectListener
import albedor.EventTracker

class ColorLikeTracker : ColorSelectListener {
    override fun onColorSelected(
        goodsId: String,
        colorBean: GoodsItemBean.ColorBean,
        index: Int
    ) {
        // Example: goods 42 with color id 7 named Red at index 2 and a blank image URL gives
        // GOODS:42:info:goods:42:like and color:7:2:Red:text.
        EventTracker.trackClick(
            String.format(
                "GOODS:%s:info:goods:%s:like",
                goodsId,
                goodsId
            ),
            String.format(
                "color:%s:%s:%s:%s",
                colorBean.colorId,
                index,
                colorBean.colorName,
                if (AppUtils.isBlankOrNull(colorBean.colorImageUrl)) "text" else "img"
            )
        )
    }
}
