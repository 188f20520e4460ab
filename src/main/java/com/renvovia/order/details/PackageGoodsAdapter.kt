/*
 * Shows up to four cover images of a package's goods, each with an "x" count label. When more
 * goods exist than fit, the fourth cell shows a more indicator. The goods list is read by
 * reference, so whoever owns it must change it in place and then notify this adapter.
 */
package com.renvovia.order.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renvovia.business.bean.order.details.OrderSkuBean
import com.renvovia.order.databinding.ItemOrderPackagesGoodsBinding

import app.image2.MultiDelegate

import java.util.Locale

internal class PackageGoodsAdapter(
    private val activity: PackagesListActivity,
    private val goods: ArrayList<OrderSkuBean?>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PackageGoodsViewHolder(
            ItemOrderPackagesGoodsBinding.inflate(
                LayoutInflater.from(
                    activity
                ), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        // A null list gives 0 cells and a longer list is cut to 4, e.g. 6 goods give 4 cells.
        return (goods?.size ?: 0).coerceAtMost(4)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PackageGoodsViewHolder
        val goodsBean = goods!![position]
        MultiDelegate.getInstance()
            .loadImageInto(viewHolder.binding.ivGoods, goodsBean?.coverImage)
        // Only index 3 gets the indicator, and only when goods are hidden: with 5 goods it shows,
        // with exactly 4 it stays gone.
        if (goods.size > 4 && position == 3) {
            viewHolder.binding.ivIndicatorMore.visibility = View.VISIBLE
        } else {
            viewHolder.binding.ivIndicatorMore.visibility = View.GONE
        }
        // Writes the count as "x" followed by the number, e.g. skuCnt 3 gives "x3".
        viewHolder.binding.tvCount.text = String.format(Locale.getDefault(),"x%d",goodsBean?.skuCnt)
    }
}
