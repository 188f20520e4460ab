/*
 * Builds one package row whose goods list is created here and handed by reference to its
 * PackageGoodsAdapter. Filling this list changes what the inner grid shows once the adapter is
 * notified. SteadyGridLayoutManager is given 4, which matches the adapter's cap of four cells.
 */
package com.renvovia.order.details

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.search.g_2
import com.renvovia.business.bean.order.details.OrderSkuBean
import com.renvovia.order.databinding.ItemOrderPackagesBinding
import com.renvovia.order.details.SteadyGridLayoutManager

internal class PackageViewHolder(
    activity: PackagesListActivity,
    val binding: ItemOrderPackagesBinding
) : RecyclerView.ViewHolder(binding.root) {

    val goods = ArrayList<OrderSkuBean?>()

    init {
        binding.rvGoodsList.adapter = PackageGoodsAdapter(activity, goods)
        binding.rvGoodsList.layoutManager = SteadyGridLayoutManager(activity,4, RecyclerView.VERTICAL, false)
        binding.rvGoodsList.setOnTouchListener(g_2(this, 2))
    }

}
