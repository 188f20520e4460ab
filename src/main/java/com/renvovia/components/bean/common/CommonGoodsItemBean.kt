package com.renvovia.components.bean.common

import com.renvovia.components.bean.cart.PicTextBean
import com.renvovia.loki.lopt.component.DomBlock
import com.renvovia.loki.lopt.component.DomEvent
import com.renvovia.loki.lopt.component.DomTracking

/**
 * One goods row of the cart as the server sends it: check button, goods and SKU, count buttons,
 * prices, tags, tip, restock button, similar goods and the swipe actions.
 */
data class CommonGoodsItemBean(
    val checkBtn: CheckBtn?,
    val goodsInfo: GoodsInfo?,
    val specification: List<TitleInfo>?,
    val skuCnt: SkuCountBean,
    val disableChangeSKU: DomBlock?,
    val firstPrice: List<PicTextBean>?,
    val secondPrice: List<PicTextBean>?,
    val tags: List<PicTextBean>?,
    val describe: DomBlock?,
    val describeIcon: DomBlock?,
    val restockBtn: RestockBtn?,
    val recommend: Recommend?,
    val sectionBottomRight: SectionBottomRight?,
    val swipeActions: List<IconTittle>?,
) {
    /** The check box: selected is "true" when checked; each state has its own icon. */
    data class CheckBtn(
        val selected: DomBlock?,
        val selectedIcon: DomBlock?,
        val normalIcon: DomBlock?,
        val eventList: List<DomEvent>?,
        val tracking: List<DomTracking>?,
    )

    /** The goods of the row; sort values are the group's and the item's positions in the cart. */
    data class GoodsInfo(
        val goodsId: DomBlock?,
        val skuId: DomBlock?,
        val goodsName: DomBlock?,
        val imageList: List<GoodsThumb>?,
        val isSoldOut: DomBlock?,
        val soldOutText: DomBlock?,
        val soldOutMask: DomBlock?,
        val groupSort: DomBlock?,
        val itemSort: DomBlock?,
        val hideSkuModalPrice: DomBlock?,
        val selectedSku: GoodsSkuInfo?,
    )
}
