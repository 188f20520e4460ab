/*
 * Turns a list of TordeRaGoodsBean into goods cards. setItems replaces the backing list and
 * onCreateViewHolder inflates one item binding per holder. onBindViewHolder converts the bean at
 * each position into a GoodsItemBean with a single color entry, then binds it to the card with
 * layout, prop and tracking settings. The style field is fixed at 1, so every card gets the panel
 * variant of the track name, scene and spm. Each card gets the same pager, and the source bean is
 * kept on the card view as a tag.
 */
package app.tordera

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.device.EnvManager as EnvManagerHolder
import app.goods.tordera.TordeRaGoodsBean
import app.push.CallbackWrapper

import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardExtend
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardProp
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardTrackProp
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.basemodule.databinding.BaseModuleWearWithUpgradeItemBinding
import com.renvovia.business.bean.goods.GoodsItemBean
import com.renvovia.common.R

/**
 * Shows wear-with goods as goods cards, mapping each TordeRaGoodsBean onto a GoodsItemBean at
 * bind time.
 */
class TordeRaAdapter(
    private val context: Context,
    private val pager: Pager,
    private val sourceTag: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 0: wear-with module, otherwise: wear-with panel
    private val style = 1

    /**
     * Holds the adapter's own copy of the data; setItems copies into it, so later changes to the
     * caller's list don't reach the adapter.
     */
    private val items = arrayListOf<TordeRaGoodsBean>()

    /**
     * E.g. sourceTag "pdp" with a non-zero style gives "DETAIL:tordeRa:panel:pdp"; a null tag is
     * written as "null".
     */
    val trackName: String
        get() = if (style == 0) "DETAIL:tordeRa:${sourceTag}" else "DETAIL:tordeRa:panel:$sourceTag"

    /**
     * An empty list is ignored and the items already shown are kept. When refresh is false the
     * list changes without any notification, so the caller must notify the adapter before the next
     * layout.
     */
    fun setItems(items: ArrayList<TordeRaGoodsBean>, refresh: Boolean) {
        if (items.isEmpty()) return
        this.items.clear()
        this.items.addAll(items)
        if (refresh) notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates TordeRaViewHolder, so this cast holds for every holder.
        val vh = holder as TordeRaViewHolder
        val bean = items[position]
        if (bean != null) {
            val card = vh.binding.tordeRaGoodsCard
            card.setPager(pager)

            // The third argument alternates by position: it is true at positions 0 and 2 and false
            // at 1 and 3.
            val cardExtend = GoodsCardExtend(0, 6, position % 2 == 0)

            val goodsItemBean = GoodsItemBean().apply {
                goodsId = bean.goodsId
                goodsName = bean.goodsName
                salePriceText = bean.salePriceText
                originalPriceText = bean.originalPriceText
                priceIcon = bean.priceIcon
                addWishList = bean.isWish
                discountRatio = bean.discountValue
                colorSelectId = bean.colorId.toString()
                hitBigSaleEvent = bean.hitBigSaleEvent
                discountValueText = bean.discountValueText
                bigSalesPrice = bean.bigSalesPrice
                skcPGs = bean.skcPGs
                itemTrack = bean.itemTrack
                goodsImageUrl = bean.image
                moduleIndex = position
            }

            // The card gets exactly one color option, built from the bean's own colorId and image,
            // the same values used for colorSelectId and goodsImageUrl.
            val colorBeanList = arrayListOf<GoodsItemBean.ColorBean>().apply {
                add(GoodsItemBean.ColorBean().apply {
                    colorId = bean.colorId.toString()
                    colorGoodsImageUrl = bean.image
                })
            }

            goodsItemBean.colorBeanList = colorBeanList

            val cardProp = GoodsCardProp().apply {
                extraFlag = true
                envFlag = EnvManagerHolder.isSavana()
            }

            // With style at 1 this reads the panel form, e.g. DETAIL:tordeRa:panel:pdp, and scene
            // and spm below also take their panel values.
            val trackName = trackName
            val scene = if (style == 0) "tordeRa" else "tordeRaPanel"
            val spm = if (style == 0) "app-c1e6f0dd" else "app-88bb5f3b"
            val cardTrackBean = GoodsCardTrackProp(
                888,
                trackName,
                scene,
                spm,
                "goods:skupop:tordeRaPanel",
                sourceTag
            )

            card.bindData(goodsItemBean, cardExtend, position, cardProp, cardTrackBean, null)
            // A new CallbackWrapper around this adapter is created and attached on each bind.
            card.setAddListener(CallbackWrapper(this))
            card.setOnGoodsCardClickListener { _, _ ->
            }
            // The original TordeRaGoodsBean, not the converted GoodsItemBean, is stored under
            // common_tag_wishItem for code that reads the card view.
            card.setTag(R.id.common_tag_wishItem, bean)
        }
    }

    /**
     * The item layout is inflated without attaching to parent, because RecyclerView adds the
     * holder's view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = BaseModuleWearWithUpgradeItemBinding.inflate(inflater, parent, false)
        return TordeRaViewHolder(binding)
    }
}
