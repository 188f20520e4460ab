/*
 * Binds each sold-out SKU row: top padding only from the second row on, the cover image, the
 * title, the quantity as "x N" and the SKU values joined by a full-width comma. The SKU line is
 * hidden when there are no values.
 */
package com.renvovia.components.cart.dialog

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.firebase.b_2
import com.renvovia.components.R
import com.renvovia.components.bean.cart.SoldOutDialogBean
import com.renvovia.theme.view.ThmGoodsImgCard
import tracking.EventTracker
import java.util.Locale

internal class CenterGoodsSoldOutDialogAdapter(layoutResId: Int, data: List<SoldOutDialogBean.SkusBean>) :
    BaseQuickAdapter<SoldOutDialogBean.SkusBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: SoldOutDialogBean.SkusBean) {

          val index = helper.adapterPosition
        // The first row gets no top padding, so spacing appears only between rows. Padding is set
        // in both branches because a bound view otherwise keeps the value from the row it showed
        // before.
        if (index > 0) {
            helper.itemView.setPaddingRelative(0, b_2.h(helper.itemView.context, 10), 0, 0)
        } else {
            helper.itemView.setPaddingRelative(0, 0, 0, 0)
        }

        val goodsImgCard = helper.getView<ThmGoodsImgCard>(R.id.gic_goods)
        val tvTitle = helper.getView<TextView>(R.id.tv_goods_title)
        val tvSku = helper.getView<TextView>(R.id.tv_sku)
        val tvGoodsNum = helper.getView<TextView>(R.id.tv_goods_num)

        goodsImgCard.loadImage(item.coverImage, null)
        tvTitle.text = item.title
        tvGoodsNum.text = String.format(Locale.US, "x ${item.skuCnt}")
        if (EventTracker.isEmptyOrNull(item.skuValues)) {
            tvSku.visibility = View.GONE
        } else {
            tvSku.visibility = View.VISIBLE
            tvSku.text = item.skuValues?.let { skuValues ->
                if (EventTracker.isEmptyOrNull(skuValues)) {
                    ""
                } else {
                    val sb = StringBuilder()
                    for (i in skuValues.indices) {
                        skuValues[i].let {
                            sb.append(it).append('，')
                        }
                    }
                    // Drops the separator added after the last value; for example, red and XL give
                    // "red，XL".
                    sb.deleteCharAt(sb.length - 1)
                    sb.toString()
                }
            }
        }
    }

}
