/*
 * Renders goods cards in the order detail list. convert fills a UbcGoodsCard from the wrapped
 * goods item, using one shared GoodsCardProvider for the pager, the click listener, the display
 * props and the tracking props. onBindViewHolder applies wish-list payloads straight to the
 * favourite icon. The provider's context is set again on every bind because all rows share it.
 */
package app.order.provider

import android.os.Bundle
import android.view.View
import app.device.EnvManager
import app.feed.GoodsCardProvider
import app.loki.wrap.LokiItemWrapper as OrderGoodsBean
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

class OrderGoodsProvider(pager: Pager) : LokiViewItemProvider {

    /**
     * Built once per provider with the tracking tag ORDERDETAIL:goods, so every card bound here
     * shares that tag and the same click listener.
     */
    val config = GoodsCardProvider(
        pager,
        GoodsCardProp(),
        GoodsCardTrackProp("ORDERDETAIL:goods"),
        0
    )

    override val viewType: Int
        get() = -2345

    override val layoutId: Int
        get() = R.layout.base_module_goods_card

    override fun convert(
        holder: LokiBaseHolder,
        data: ILokiItemData,
        position: Int
    ) {
        // Rows that are not this wrapper, or that carry no goods item, are skipped.
        val bean = data as? OrderGoodsBean ?: return
        val item = bean.goodsItem ?: return

        // 1. Bind Context to Config
        config.mContext = holder.itemView.context

        // 2. Get the View
        val card = holder.itemView as UbcGoodsCard

        card.pager = config.pager

        // 3. Set Listeners (using Config's implementation)
        card.onGoodsCardActionClickListener = null
        // The action-click listener is set to null on each bind, so after binding the card holds
        // no action handler; only the card click goes to the config's listener.
        card.onGoodsCardClickListener = config.clickListener

        // 4. Extend & Prop logic
        val extend = GoodsCardExtend(item.selected, item.columns, item.title)

        // Each hide flag stays true only if both the config and the item allow it; for example,
        // colorCanGone true with item.enabled false gives false.
        val prop = config.prop.copy(
            colorCanGone = config.prop.colorCanGone && item.enabled,
            secondPriceCanGone = config.prop.secondPriceCanGone && item.visible,
            tagCanGone = config.prop.tagCanGone && item.showPrice
        ).let {
            // Both flags follow EnvManager.isSavana() on every bind.
            it.flag2 = EnvManager.isSavana()
            it.flag3 = EnvManager.isSavana()
            it
        }
        
        card.bind(item, extend, position, prop, config.trackProp, null)
    }

    override fun onBindViewHolder(
        holder: LokiBaseHolder,
        data: ILokiItemData,
        position: Int,
        payloads: List<Any>
    ) {
        super.onBindViewHolder(holder, data, position, payloads)
        // With no payloads, only the super call runs.
        if (payloads.isEmpty()) {
            return
        }
        var containAddWishListPayLoad: Boolean
        payloads.forEach { payload ->
            if (payload is Bundle) {
                // Only Bundles that hold the wish-list key count, and other payloads are ignored.
                // If several Bundles carry the key, the last one decides the favourite state.
                containAddWishListPayLoad = payload.containsKey("key_payload_add_wish_list")
                if (!containAddWishListPayLoad) {
                    // This leaves only the current payload; the loop goes on with the rest.
                    return@forEach
                }
                holder.itemView.findViewById<View>(R.id.iv_favorite).isSelected = payload.getBoolean("key_payload_add_wish_list")
            }
        }
    }

    override fun onInit(adapter: LokiViewAdapter) {
        super.onInit(adapter)
    }

}
