/*
 * Binds a product card row whose root view is a UbcGoodsCard. convert wires the provider's pager
 * and listeners into the card. For rows with a goodsItem, it derives per-item display and tracking
 * props from the shared prop and trackProp and passes them to UbcGoodsCard.bindWithoutVideo. The
 * shared props are copied per item, so changes made for one item do not alter the provider's own
 * props.
 */
package app.feed

import app.device.EnvManager
import listener.ColorSelectListener
import listener.DetailSizeListener
import app.goods.CopyableItemBean
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardExtend
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardProp
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardTrackProp
import com.renvovia.android.infrastructure.component.biz.goods.card.UbcGoodsCard
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.basemodule.R

class GoodsCardProvider (val pager: Pager,
                         val prop: GoodsCardProp,
                         val trackProp: GoodsCardTrackProp,
                         reserved: Int,
) : BaseItemProvider<CopyableItemBean, BaseViewHolder>() {

    constructor(pager: Pager, prop: GoodsCardProp, trackProp: GoodsCardTrackProp) :
        this(pager, prop, trackProp, 0)

    @JvmField
    var clickListener: DetailSizeListener? = null
    @JvmField
    var colorSelectListener: ColorSelectListener? = null

    override fun viewType(): Int = -2345
    override fun layout(): Int = R.layout.base_module_goods_card

    override fun convert(
        holder: BaseViewHolder,
        item: CopyableItemBean,
        position: Int
    ) {
        val itemView = holder.itemView
        // The cast requires the layout's root to be a UbcGoodsCard; any other root throws
        // ClassCastException.
        val goodCardView = itemView as UbcGoodsCard
        goodCardView.pager = pager
        // The action and first-expose listeners are cleared on every bind, so a recycled card
        // keeps none from an earlier binding.
        goodCardView.onGoodsCardActionClickListener = null
        goodCardView.onGoodsCardClickListener = clickListener
        goodCardView.onGoodsCardColorSelectListener = colorSelectListener
        goodCardView.onFirstItemExposeListener = null
        // Rows without a goodsItem keep the listeners set above, but no goods data is bound to
        // them.
        item.goodsItem?.let { goods->
            val isColorSelected = goods.selected
            val columnCount = goods.columns
            val goodTitle = goods.title
            val extend = GoodsCardExtend(isColorSelected, columnCount, goodTitle)
            // Each "can gone" flag stays true only when both the shared prop and the goods allow
            // it. For example, colorCanGone true with goods.enabled false gives false.
            val enabledProp = prop.copy(
                colorCanGone = prop.colorCanGone && goods.enabled,
                secondPriceCanGone = prop.secondPriceCanGone && goods.visible,
                tagCanGone = prop.tagCanGone && goods.showPrice
            )
            enabledProp.flag2 = EnvManager.isSavana()
            enabledProp.flag3 = EnvManager.isSavana()
            // A null or empty sceneTag falls back to the shared track title.
            val trackTitle = if (!goods.sceneTag.isNullOrEmpty()) goods.sceneTag else trackProp.title
            val trackModuleStyle = goods.sceneName
            // A data-class copy carries only primary constructor properties, so the remaining
            // tracking fields are copied by hand from trackProp.
            val itemTrackProp = trackProp.copy(title = trackTitle, scene = trackModuleStyle, source = goods.trackingId).also {
                it.pageCode = trackProp.pageCode; it.channel = trackProp.channel; it.listType = trackProp.listType
                it.extraParams = trackProp.extraParams; it.fromBuy = trackProp.fromBuy
            }
            UbcGoodsCard.bindWithoutVideo(goodCardView, goods, extend, position, enabledProp, itemTrackProp)
        }
    }
}
