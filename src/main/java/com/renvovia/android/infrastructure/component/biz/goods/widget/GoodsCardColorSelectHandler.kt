/*
 * Handles a tap on a color chip of a goods card. It records the chosen color on the shared
 * GoodsItemBean, then passes the color and its position to onColorSelected. It then scrolls the
 * color list so the chosen chip sits near the start, and dispatches a click tracking event. The
 * bean is changed before the callback runs, so the callback already sees the new selection.
 */
package com.renvovia.android.infrastructure.component.biz.goods.widget

import androidx.recyclerview.widget.LinearLayoutManager
import app.bgfull.ColorClickListener
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.library.bean.NbEventBean
import com.renvovia.android.library.bee.NbClient
import com.renvovia.android.library.bee.page.PageManager

/**
 * 颜色选择处理器
 *
 * 前置条件：
 * - 需要传入GoodsItemBean、颜色选中回调函数和颜色列表GoodsCardColorView
 *
 * 逻辑：
 * 1. 处理颜色选择逻辑，更新商品项的选中颜色
 * 2. 控制颜色列表的滚动位置
 * 3. 上报颜色点击埋点事件
 */
class GoodsCardColorSelectHandler(
    private val goodsItemBean: GoodsItemBean,
    private val onColorSelected: (GoodsItemBean.ColorBean, Int) -> Unit,
    private val rvColor: GoodsCardColorView
) : ColorClickListener {
    override fun onClicked(colorBean: GoodsItemBean.ColorBean, position: Int, isImageType: Boolean) {
        goodsItemBean.colorSelectBean = colorBean
        goodsItemBean.isNeedSendTrack = false
        onColorSelected.invoke(colorBean, position)
        // If the list's layout manager is not a LinearLayoutManager, the cast yields null and
        // every scroll below is skipped without error.
        val layoutManager = rvColor.getLayoutManager() as? LinearLayoutManager
        val defaultStyleValue = GoodsCardColorView.defaultStyleValue
        // Image chips scroll to position - 1 once past index 2, and text chips once past index 1,
        // so one earlier chip stays at the start. For example, image position 5 scrolls to 4,
        // while image position 2 and text position 1 both scroll to 0.
        if (isImageType) {
            if (position > 2) {
                layoutManager?.scrollToPositionWithOffset(
                    position - 1,
                    0
                )
            } else {
                layoutManager?.scrollToPositionWithOffset(
                    0,
                    0
                )
            }
        } else {
            if (position > 1) {
                layoutManager?.scrollToPositionWithOffset(
                    position - 1,
                    0
                )
            } else {
                layoutManager?.scrollToPositionWithOffset(
                    0,
                    0
                )
            }
        }

        // The element and the code both depend on isRecommend. nodeType is color:img or
        // color:text, and value is the goodsId as text.
        val bean = NbEventBean(
            eventType = "click",
            index = position,
            extend = mapOf<String, Any?>("ts" to System.currentTimeMillis(), "nodeType" to "color:${if (isImageType) "img" else "text"}", "element" to if (goodsItemBean.isRecommend) "goods:list:like" else "goods:list", "value" to goodsItemBean.goodsId.toString(), "colorId" to colorBean.colorId),
            code = if (goodsItemBean.isRecommend) "app-4b17e425" else "app-2e5e21f6"
        )
        NbClient.instance.dispatchEvent(PageManager.pager, bean)
    }
}
