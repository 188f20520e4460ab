/*
 * Holds the data for one goods card as an immutable data class whose fields are all nullable, so
 * any part may be absent; list fields carry either string-keyed DomBlock maps or nested price
 * entries.
 */
package com.renvovia.components.bean.details

import com.renvovia.components.bean.preview.TextAndPicBean
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.bean.ComponentBean

/**
 * Equality, hashCode and copy are built from every constructor property, so two cards holding
 * equal blocks compare equal; each list may be null as well as empty.
 */
data class GoodsCardDataBean(
    val orderNo: DomBlock?,
    val orderId: DomBlock?,
    val skuId: DomBlock?,
    val spuId: DomBlock?,
    val title: DomBlock?,
    val coverImage: DomBlock?,
    val skuValues: List<Map<String, DomBlock>>?,
    val serviceTag: List<Map<String, DomBlock>>?,
    val promoteDiscount: DomBlock?,
    val symbolOriginalPrice: DomBlock?,
    val symbolDiscountPrice: DomBlock?,
    val symbolFirstPrice: DomBlock?,
    val symbolSecondPrice: DomBlock?,
    val firstPrice: List<PriceBean>?,
    val secondPrice: List<PriceBean>?,
    val tags: List<TextAndPicBean>?,
    val vipGrey: DomBlock?,
    val skuNum: DomBlock?,
    val salesReturnId: DomBlock?,
    val describeIcon: DomBlock?,
    val describe: DomBlock?,
    val description: DomBlock?,
    val isSoldOut: DomBlock?,
    val actions: List<Map<String, DomBlock>>?
) {
    /**
     * Entry type for firstPrice and secondPrice, pairing a text block and a pic block with an
     * optional style, any of which may be null.
     */
    data class PriceBean(
        val text: DomBlock?,
        val pic: DomBlock?,
        val style: ComponentBean.StyleBean?
    )
}
