/*
 * Binds a goods card row in a Loki list whose root view is a UbcGoodsCard. convert unwraps the row
 * data and wires the shared binder's pager and click listener onto the card. It then narrows the
 * binder's base GoodsCardProp with per-item flags and binds the card without video, using the
 * binder's tracking prop. onBindViewHolder also reads Bundle payloads to toggle only the favorite
 * icon's selected state on partial updates.
 */
package items

import android.os.Bundle
import android.view.View
import app.device.EnvManager
import app.feed.GoodsCardProvider as GoodsCardBinder
import app.loki.wrap.LokiItemWrapper as BagGoodsItem
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardExtend
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardProp
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardTrackProp
import com.renvovia.android.infrastructure.component.biz.goods.card.UbcGoodsCard
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.basemodule.R
import com.renvovia.loki.LokiBaseHolder
import com.renvovia.loki.LokiViewAdapter
import com.renvovia.loki.lopt.component.ILokiItemData
import com.renvovia.loki.provider.LokiViewItemProvider

class GoodsCardProvider(pager: Pager) : LokiViewItemProvider {
    private val goodsCardBinder: GoodsCardBinder = GoodsCardBinder(
        pager,
        GoodsCardProp(),
        GoodsCardTrackProp("BAG:goods")
    )

    override fun convert(holder: LokiBaseHolder, data: ILokiItemData, position: Int) {
        val item = data as? BagGoodsItem ?: return
        // Rows without a goods item return early and leave the card as it was.
        val scene = item.goodsItem ?: return

        val context = holder.itemView.context
        goodsCardBinder.mContext = context
        val goodsCard = holder.itemView as UbcGoodsCard
        goodsCard.pager = goodsCardBinder.pager
        // Clears any action listener a recycled card may still carry, since only the card click
        // listener is set here.
        goodsCard.onGoodsCardActionClickListener = null
        goodsCard.onGoodsCardClickListener = goodsCardBinder.clickListener

        val recSeq = scene.columns
        val traceId = scene.title
        // The item's columns and title are passed as recSeq and traceId, alongside its selected
        // state.
        val goodsCardExtend = GoodsCardExtend(scene.selected, recSeq, traceId)
        val prop = goodsCardBinder.prop
        // Each flag is kept only if both the base prop and the item allow it
        val actualProp =
            prop.copy(
                colorCanGone = prop.colorCanGone && scene.enabled,
                secondPriceCanGone = prop.secondPriceCanGone && scene.visible,
                tagCanGone = prop.tagCanGone && scene.showPrice
            )
        // Both flags follow the same EnvManager.isSavana() result and are set on every bind.
        actualProp.flag2 = EnvManager.isSavana()
        actualProp.flag3 = EnvManager.isSavana()
        UbcGoodsCard.bindWithoutVideo(
            goodsCard, scene, goodsCardExtend, position,
            actualProp,
            goodsCardBinder.trackProp
        )
    }

    override val layoutId: Int
        get() = R.layout.base_module_goods_card

    override val viewType: Int
        get() = -2345

    override fun onInit(adapter: LokiViewAdapter) {
        super.onInit(adapter)
    }

    override fun onBindViewHolder(
        holder: LokiBaseHolder,
        data: ILokiItemData,
        position: Int,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(holder, data, position, payloads)
        // Payloads that are not Bundles, and Bundles without the wish-list key, are ignored; with
        // the key, iv_favorite's selected state is set to its boolean, so true marks the icon as
        // selected.
        for (payload in payloads) {
            val isBind = payload as? Bundle ?: continue
            if (isBind.containsKey("key_payload_add_wish_list")) {
                holder.itemView.findViewById<View>(R.id.iv_favorite).isSelected = isBind.getBoolean("key_payload_add_wish_list")
            }
        }
    }
}
