/*
 * Builds a bottom popup from one collocation item. onCreate fills the title, hides the subtitle
 * when it is null or empty, and hands the collocation's goods to a list adapter. Each row shows a
 * goods' name, price and image. A tap on a row first dispatches a tracking event to the pager,
 * then opens that goods' details page with its colour id, and then dismisses the popup.
 */
package com.renvovia.basemodule.wear

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image2.MultiDelegate
import com.lxj.xpopup.core.BottomPopupView
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.basemodule.R
import com.renvovia.business.body.details.GoodsMainDataResponseBody
import com.renvovia.business.body.details.TordeRaResponse
import jp.RouterHelper
import tracking.EventTracker

/**
 * The wear-with (collocation) panel of a goods page: the collocation's title and the goods that go
 * with it; a tap opens that goods' page in its colour. The pages pass their attached context.
 */
class TordeRaUpgradePopView(
    context: Context?,
    val data: TordeRaResponse.TordeRaResponseItem,
    val pager: Pager
) : BottomPopupView(requireNotNull(context)) {

    /**
     * onCreate looks up its title, subtitle and list views in this layout.
     */
    override fun getImplLayoutId(): Int = R.layout.base_module_torde_ra_upgrade_pop

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.torde_ra_pop_title).text = data.title
        val subTitle = findViewById<TextView>(R.id.torde_ra_pop_sub_title)
        subTitle.text = data.subTitle
        // GONE rather than INVISIBLE, so an absent subtitle takes no space.
        subTitle.visibility = if (data.subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        val list = findViewById<RecyclerView>(R.id.torde_ra_pop_list)
        list.layoutManager = LinearLayoutManager(context)
        // A null collocation list gives an adapter with no rows, so the popup still opens, just
        // empty.
        list.adapter = GoodsAdapter(data.collocationList.orEmpty())
    }

    private inner class GoodsAdapter(val goods: List<GoodsMainDataResponseBody>) :
        RecyclerView.Adapter<GoodsHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsHolder =
            GoodsHolder(LayoutInflater.from(parent.context).inflate(R.layout.base_module_torde_ra_upgrade_pop_item, parent, false))

        override fun getItemCount(): Int = goods.size

        override fun onBindViewHolder(holder: GoodsHolder, position: Int) {
            val item = goods[position]
            holder.name.text = item.goodsName
            holder.price.text = item.salesPriceText
            // The collocation thumbnail wins, otherwise the first image's thumb is used; with
            // neither, null is passed to the loader as is.
            val image = item.collocationGoodsThumb ?: item.images.firstOrNull()?.picThumb
            MultiDelegate.getInstance().loadImageInto(holder.image, image)
            holder.itemView.setOnClickListener {
                // The event carries the goods id as a string and, in extend, the collocation id
                // and the row position captured when the row was bound.
                val bean = EventTracker.createEvent("goods", "goods:skupop:tordeRaPanel", "app-88bb5f3b").apply {
                    goodsId = item.goodsId.toString()
                    extend = mapOf("goodsCollocationId" to data.goodsCollocationId, "pos" to position)
                }
                NBManager.getInstance().dispatchEvent(pager, bean)
                // The navigator may be null; the safe calls then skip both the colour and the
                // navigation, but the popup is still dismissed.
                val navigator = RouterHelper.buildNavigator(context, "details/" + item.goodsId)
                navigator?.putString("goods_color_id_selected", item.colorId.toString())
                navigator?.forward()
                dismiss()
            }
        }
    }

    private class GoodsHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.torde_ra_pop_item_image)
        val name: TextView = view.findViewById(R.id.torde_ra_pop_item_name)
        val price: TextView = view.findViewById(R.id.torde_ra_pop_item_price)
    }
}
