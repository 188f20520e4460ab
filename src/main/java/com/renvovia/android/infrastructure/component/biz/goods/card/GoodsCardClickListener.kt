/*
 * Serves two kinds of taps from one listener class: each constructor fixes kind and stores its
 * arguments in shared untyped fields, and onClick casts them back. Kind 0, built for a goods card,
 * dispatches a click event, starts the add-to-cart flow through AddCartHelper and then notifies
 * the card's optional action callback. Kind 1, built for a sku row, hides every other item in the
 * row, toggles the tapped one, records the result in the SkuItemBean, updates title or size chart
 * by sku type, tracks the click and informs the row's select listener.
 */
package com.renvovia.android.infrastructure.component.biz.goods.card

import android.view.View
import android.view.ViewGroup
import com.renvovia.android.infrastructure.component.biz.goods.extend.AddCartHelper
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuItemLinearView
import com.renvovia.android.infrastructure.component.biz.sku.view.SkuItemView
import com.renvovia.android.library.bee.NBManager
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.business.bean.sku.SkuItemAttributeBean
import com.renvovia.business.bean.sku.SkuItemBean
import albedor.EventTracker

class GoodsCardClickListener : View.OnClickListener {
    /**
     * kind is fixed by the constructor chosen: 0 for the goods card one, 1 for the sku item one.
     */
    private val kind: Int
    private val target: ViewGroup
    /**
     * For kind 0 this is the card position passed to GoodsCardSkuCallback and onAddCartClick; for
     * kind 1 it is the tapped child's index within the row's flexView.
     */
    private val position: Int
    private val data: Any
    private val extend: Any
    private val trackProp: Any

    constructor(
        target: UbcGoodsCard,
        data: GoodsItemBean,
        extend: GoodsCardExtend,
        trackProp: GoodsCardTrackProp,
        position: Int
    ) {
        this.kind = 0
        this.target = target
        this.position = position
        this.data = data
        this.extend = extend
        this.trackProp = trackProp
    }

    constructor(
        target: SkuItemLinearView,
        position: Int,
        data: SkuItemView,
        extend: SkuItemBean,
        trackProp: SkuItemAttributeBean
    ) {
        // Kind 1 is a sku item tap. Here data is the tapped SkuItemView.
        this.kind = 1
        this.target = target
        this.position = position
        this.data = data
        this.extend = extend
        this.trackProp = trackProp
    }

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val card = target as UbcGoodsCard
                val goods = data as GoodsItemBean
                val goodsExtend = extend as GoodsCardExtend
                val prop = trackProp as GoodsCardTrackProp
                // The event is dispatched to the card's pager after buildEventBean fills it, with
                // targetType and code overridden.
                NBManager.getInstance().dispatchEvent(card.pager, UbcGoodsCard.buildEventBean("click", goods, goodsExtend, prop, null, null).apply {
                    targetType = "virtual:goods:card"
                    code = "app-a402a32d"
                })
                val helper = AddCartHelper(card.context, prop)
                helper.popupView = GoodsCardSkuCallback(position, card)
                // view!! throws when onClick is invoked with a null view, and the action callback
                // below then never runs.
                helper.addToCart(view!!, goods)
                val actionCallback = card.onGoodsCardActionClickListener
                if (actionCallback != null) {
                    val goodsId = goods.goodsId
                    goods.isRecommend
                    actionCallback.onAddCartClick(goodsId, position)
                }
            }

            else -> {
                val itemView = target as SkuItemLinearView
                val skuItemView = data as SkuItemView
                val attribute = trackProp as SkuItemAttributeBean
                // Clear the selection of every other sku item in the row
                if (itemView.skuItemBean != null) {
                    val container = itemView.flexView
                    if (container != null) {
                        val childCount = container.childCount
                        for (i in 0 until childCount) {
                            // Because position is compared with child indices, it must match the
                            // tapped child's index in flexView, or the tapped item would be hidden
                            // here before its toggle.
                            if (i != position) {
                                val child = container.getChildAt(i)
                                if (child is SkuItemView) {
                                    child.hide()
                                }
                            }
                        }
                    }
                }
                // Checked items are hidden and unchecked ones shown, and isChecked is read again
                // afterwards as the outcome.
                if (skuItemView.data.isChecked) skuItemView.hide() else skuItemView.show()
                val checked = skuItemView.data.isChecked
                val skuItemBean = extend as SkuItemBean
                // The bean holds the tapped attribute only while it is checked; unchecking clears
                // the selection to null.
                if (checked) {
                    skuItemBean.selectSkuItemAttributeBean = skuItemView.data
                } else {
                    skuItemBean.selectSkuItemAttributeBean = null
                }
                // Type 1 refreshes the row's title and subtitle and type 2 shows the size chart;
                // any other type gets neither update nor tracking, but the select listener still
                // fires.
                if (skuItemBean.skuTypeId == 1) {
                    itemView.updateTitleAndSubTitle(itemView.titleView, itemView.subTitleView, skuItemBean)
                    // For goodsId 42, skuValueId 7 and skuValue Red, this tracks GOODS:42 with
                    // color:7:Red.
                    EventTracker.trackClick(
                        "GOODS:" + skuItemBean.goodsId,
                        "color:" + attribute.skuValueId + ":" + attribute.skuValue
                    )
                } else if (skuItemBean.skuTypeId == 2) {
                    itemView.showSizeChart(skuItemView.data)
                    EventTracker.trackClick(
                        "Goods:" + skuItemBean.goodsId + ":skuPop",
                        "sku:size:" + attribute.skuValueId + ":" + attribute.skuValue + ":" + attribute.isAvailable
                    )
                }
                itemView.skuItemSelectListener?.onSkuItemSelected(skuItemView.data)
            }
        }
    }
}
