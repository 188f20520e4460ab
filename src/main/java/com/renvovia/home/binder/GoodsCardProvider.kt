/*
 * Binds one goods card in a home module list. convert casts the row to CopyableItemBean and its
 * view to UbcGoodsCard, then wires the page and the expose listener onto the view. It then derives
 * per-item copies of the shared card and tracking props and hands them, with the item, to bind.
 * The provider-wide props are never changed, because each bind works on copies.
 */
package com.renvovia.home.binder

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.renvovia.android.domain.home.dto.HomeModule
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardExtend
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardProp
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardTrackProp
import com.renvovia.android.infrastructure.component.biz.goods.card.UbcGoodsCard
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.basemodule.R
import app.expose.ExposeListener
import video.VideoPlayerManager
import app.goods.CopyableItemBean

/**
 * 商品卡片
 */
internal class GoodsCardProvider(
    private val pager: Pager,
    private val homeModule: HomeModule,
    private val moduleIndex: Int, // 第几个模块
    private val goodsCardProp: GoodsCardProp,
    private val goodsCardTrackProp: GoodsCardTrackProp,
    private val exposeTracker: VideoPlayerManager?,
) : BaseItemProvider<Any, BaseViewHolder>() {
    /**
     * Read on every convert, so a listener set after construction reaches only cards bound
     * afterwards.
     */
    var onFirstItemExposeListener: ExposeListener? = null

    override fun layout(): Int = R.layout.base_module_goods_card

    override fun viewType(): Int {
        return -2345
    }

    override fun convert(
        baseViewHolder: BaseViewHolder,
        item: Any,
        position: Int,
    ) {
        val data = item as CopyableItemBean
        val itemView = baseViewHolder.itemView as UbcGoodsCard

        itemView.pager = pager
        // Views are recycled, so the click listener is cleared on each bind rather than left over
        // from a previous item.
        itemView.onGoodsCardClickListener = null
        itemView.onFirstItemExposeListener = onFirstItemExposeListener

        // A row without goodsItem gets no bind call.
        data.goodsItem?.let { goodsItem ->
            val goodsCardExtend = GoodsCardExtend(goodsItem.selected, goodsItem.columns, goodsItem.title)

            // Each flag stays true only if both the shared prop and the item allow it. For
            // example, colorCanGone true with enabled false gives false.
            val goodsCardProp =
                goodsCardProp.copy(
                    colorCanGone = goodsCardProp.colorCanGone && goodsItem.enabled,
                    secondPriceCanGone = goodsCardProp.secondPriceCanGone && goodsItem.visible,
                    tagCanGone = goodsCardProp.tagCanGone && goodsItem.showPrice,
                )

            val sceneTag = goodsItem.sceneTag
            val sceneName = goodsItem.sceneName
            val trackingId = goodsItem.trackingId
            // For module index 3 loaded from cache this is {moduleIndex=3, dataFrom=cache}; fresh
            // data puts a null dataFrom.
            val goodsExposeMap = mapOf("moduleIndex" to moduleIndex.toString(), "dataFrom" to if (homeModule.fromCache) "cache" else null)
            itemView.bind(
                goodsItem,
                goodsCardExtend,
                position,
                goodsCardProp,
                goodsCardTrackProp.copy(
                    title = sceneTag,
                    scene = sceneName,
                    source = trackingId,
                ).also { it.pageCode = goodsCardTrackProp.pageCode; it.extraParams = goodsExposeMap },
                exposeTracker,
            )
        }
    }
}
