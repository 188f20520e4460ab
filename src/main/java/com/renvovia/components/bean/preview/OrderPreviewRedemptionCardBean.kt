/*
 * Holds card data as immutable data classes nested three levels deep: the card owns SKU entries,
 * and each SKU owns its price segments and attribute values. Every field is nullable, so callers
 * must handle missing blocks and lists.
 */
package com.renvovia.components.bean.preview

import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.DomEvent
import com.renvovia.loki.lopt.component.DomTracking
import com.renvovia.loki.lopt.component.bean.ComponentBean

/**
 * 兑换卡片：标题 + 图标 + 商品列表
 */
data class OrderPreviewRedemptionCardBean(
    val title: DomBlock?,
    val icon: DomBlock?,
    val skuList: List<SkuBean>?
) {
    /**
     * One selectable product entry, carrying its own events and tracking alongside its display
     * blocks.
     */
    data class SkuBean(
        val skuId: DomBlock?,
        val spuId: DomBlock?,
        val skuNum: DomBlock?,
        val skuValues: List<SkuValueBean>?,
        val title: DomBlock?,
        val icon: DomBlock?, // 商品小图标
        val coverImage: DomBlock?, // 商品封面
        val promoteDiscount: DomBlock?,
        val firstPrice: List<PriceBean>?,
        val secondPrice: List<PriceBean>?,
        val selected: DomBlock?,
        val eventList: List<DomEvent>?,
        val tracking: List<DomTracking>?
    ) {
        /**
         * A single price segment, which may give text, a picture, or both, with an optional style.
         */
        data class PriceBean(
            val text: DomBlock?,
            val pic: DomBlock?,
            val style: ComponentBean.StyleBean?
        )

        /**
         * Pairs an optional picture with a value block for one SKU attribute.
         */
        data class SkuValueBean(
            val pic: DomBlock?,
            val value: DomBlock?
        )
    }
}
