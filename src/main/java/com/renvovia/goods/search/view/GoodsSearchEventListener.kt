/*
 * Links the ID search result adapter back to GoodsIdSearchActivity. Size and color selections
 * become tracking events whose page codes embed the activity's current keyword, and grid span
 * sizes are read from the adapter's own items.
 */
package com.renvovia.goods.search.view

import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.business.bean.goods.GoodsItemBean
import app.goods.MultiItemBean
import listener.ColorSelectListener
import listener.DetailSizeListener
import albedor.EventTracker
import app.context.AppUtils

class GoodsSearchEventListener(val activity: GoodsIdSearchActivity) : DetailSizeListener, ColorSelectListener, BaseQuickAdapter.SpanSizeLookup {

    override fun onSizeSelected(
        goodsId: String?,
        position: Int,
        subPosition: Int,
        isLike: Boolean
    ) {
        // For keyword "123" with isLike true, this gives "SEARCH:123:goods:like", and position 2
        // with subPosition 0 gives the target "goods:2:0". The goodsId is passed separately rather
        // than inside the page code.
        val pageCode = AppUtils.format("SEARCH:%s:goods%s", activity.keyword, if (isLike) ":like" else "")
        EventTracker.trackAction(
            "click",
            pageCode,
            AppUtils.format("goods:%d:%d", position, subPosition),
            goodsId,
            AppCacheHelper.getCurrentTimeStampMil()
        )
    }

    override fun onColorSelected(
        goodsId: String,
        colorBean: GoodsItemBean.ColorBean,
        colorPosition: Int
    ) {
        // Unlike size events, this page code embeds the goodsId. The target ends in "text" when
        // the color has a blank or null image URL, and "img" otherwise.
        val pageCode = AppUtils.format("SEARCH:%s:goods:%s", activity.keyword, goodsId)
        EventTracker.trackClick(
            pageCode,
            AppUtils.format(
                "color:%s:%s:%s:%s",
                colorBean.colorId,
                colorPosition,
                colorBean.colorName,
                if (AppUtils.isBlankOrNull(colorBean.colorImageUrl)) "text" else "img"
            )
        )
    }

    override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
        // Throws if the adapter is null, the position is outside its data, or the item is not a
        // MultiItemBean.
        return (activity.adapter!!.data.get(position) as MultiItemBean).spanSize
    }
}
