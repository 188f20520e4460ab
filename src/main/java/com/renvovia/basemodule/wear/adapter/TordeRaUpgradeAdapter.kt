/*
 * Shows goods cards for a list of TordeRaItem entries, all in one layout. setItems replaces the
 * list and can notify the view. onBindViewHolder copies each non-null item into a GoodsItemBean
 * and binds it to the card with layout, display and tracking configs. The fixed viewType field
 * selects the panel variant of the detail key and tracking values. Each bind reattaches add and
 * click listeners that point back to this adapter.
 */
package com.renvovia.basemodule.wear.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardDisplayConfig
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardLayoutConfig
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardTrackInfo
import com.renvovia.android.infrastructure.component.biz.goods.card.UbcGoodsCard
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.basemodule.databinding.BaseModuleWearWithUpgradeItemBinding
import com.renvovia.business.bean.goods.GoodsItemBean

import wearclick.TordeRaClickAction

import wearitem.TordeRaItem

class TordeRaUpgradeAdapter(
    val context: Context,
    val sourceId: String?,
    val pager: Pager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Fixed at 1, so every viewType == 0 check below takes its panel branch.
     */
    val viewType = 1

    val items = ArrayList<TordeRaItem?>()

    /**
     * With sourceId "s1" this returns DETAIL:tordeRa:panel:s1; a null sourceId is written as the
     * text null.
     */
    fun getDetailKey(): String {
        return if (this.viewType == 0) "DETAIL:tordeRa:${sourceId}" else "DETAIL:tordeRa:panel:${sourceId}"
    }

    fun setItems(data: List<TordeRaItem?>?, modify: Boolean) {
        // Null or empty data leaves the current items in place. With modify false the list changes
        // without notifyDataSetChanged, so the caller must notify.
        if (!data.isNullOrEmpty()) {
            this.items.clear()
            this.items.addAll(data)
            if (modify) {
                notifyDataSetChanged()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tordeRaHolder = holder as TordeRaHolder
        val item = this.items[position]
        // A null item skips binding, so a recycled holder keeps the card it last showed.
        if (item != null) {
            val card: UbcGoodsCard = tordeRaHolder.binding.tordeRaGoodsCard
            card.pager = this.pager
            // The last flag is true on even positions: 0, 2 and 4 pass true, while 1 and 3 pass
            // false.
            val layoutConfig = GoodsCardLayoutConfig(0, 6, position % 2 == 0)
            val displayConfig = GoodsCardDisplayConfig(null, null, null, false, null, 4095)
            displayConfig.compactStyle = true
            card.bind(
                GoodsItemBean().also { bean ->
                    bean.goodsId = item.goodsId
                    bean.goodsName = item.goodsName
                    bean.salePriceText = item.salePriceText
                    bean.originalPriceText = item.originalPriceText
                    bean.priceIcon = item.priceIcon
                    bean.isAddWishList = item.addWishList
                    bean.discountRatio = item.discountRatio
                    // colorSelectId and the single ColorBean share the same id string, so the
                    // selected color is the only entry in the list.
                    bean.colorSelectId = item.colorId.toString()
                    bean.colorBeanList = ArrayList<GoodsItemBean.ColorBean>().also { list ->
                        list.add(GoodsItemBean.ColorBean().also { b ->
                            b.colorId = item.colorId.toString()
                            b.colorGoodsImageUrl = item.imageUrl
                        })
                    }
                },
                layoutConfig,
                position,
                displayConfig,
                GoodsCardTrackInfo(
                    getDetailKey(),
                    if (this.viewType == 0) "tordeRa" else "tordeRaPanel",
                    if (this.viewType == 0) "app-c1e6f0dd" else "app-88bb5f3b",
                    "goods:skupop:tordeRaPanel",
                    sourceId, 440
                ),
                null,
            )
            // Listeners are set on every bind, so a reused card always refers to this adapter.
            card.addListener = TordeRaAddListener(this)
            card.onGoodsCardClickListener = TordeRaClickAction(0, this)
        }
    }

    /**
     * The viewType argument is ignored; every row uses the same binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = BaseModuleWearWithUpgradeItemBinding.inflate(
            LayoutInflater.from(this.context),
            parent,
            false,
        )
        return TordeRaHolder(inflate)
    }

    override fun getItemCount(): Int = this.items.size

    class TordeRaHolder(val binding: BaseModuleWearWithUpgradeItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
