/*
 * Binds one row per TrackingInfoVO in dataList, showing a carrier name, an optional logo and
 * tracking number, an item count and a nested goods list. Each PackageViewHolder owns a goods list
 * that onBindViewHolder refills from the package's non-null SKUs and then redraws through the
 * nested adapter. The tracking-number strip and the whole row each get a TrackingItemClickListener
 * for that package.
 */
package com.renvovia.order.details

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image2.MultiDelegate
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.bean.order.details.TrackingInfoVO
import com.renvovia.order.databinding.ItemOrderPackagesBinding

class PackagesListAdapter(val activity: PackagesListActivity?, private val dataList: ArrayList<TrackingInfoVO>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemOrderPackagesBinding.inflate(LayoutInflater.from(activity), parent, false)
        // The activity must be non-null when rows are created, or the !! throws, although
        // onBindViewHolder allows a null activity when it reads resources.
        return PackageViewHolder(activity!!, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PackageViewHolder
        val data = dataList[position]
        viewHolder.binding.tvName.text = data.shippingName

        if (!TextUtils.isEmpty(data.shippingNameImage)) {
            viewHolder.binding.ivLogo.visibility = View.VISIBLE
            MultiDelegate.getInstance().loadImageInto(viewHolder.binding.ivLogo, data.shippingNameImage)
        } else {
            viewHolder.binding.ivLogo.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(data.shippingNo)) {
            viewHolder.binding.llTrackingNo.visibility = View.VISIBLE
            viewHolder.binding.tvTrackingNo.text = data.shippingNo
        } else {
            viewHolder.binding.llTrackingNo.visibility = View.GONE
        }
        viewHolder.binding.llTrackingNo.setOnClickListener(TrackingItemClickListener(data, this))

        // Sums skuCnt over the non-null SKUs, so counts 2 and 1 give 3 and pick the plural string.
        // A null or empty skus list gives 0, and 0 or 1 picks the single form.
        var count = 0
        data.skus?.forEach { sku ->
            sku?.let {
                count += it.skuCnt
            }
        }
        // Holders are reused across positions, so the goods list is cleared first; otherwise a
        // recycled row would also list the previous package's goods.
        viewHolder.goods.clear()
        data.skus?.forEach { sku ->
            sku?.let {
                viewHolder.goods.add(it)
            }
        }
        viewHolder.binding.rvGoodsList.adapter?.notifyDataSetChanged()

        val itemStringRes = if (count > 1) R.string.ubc_items_multi else R.string.ubc_items_single
        viewHolder.binding.tvCount.text = activity?.resources?.getString(itemStringRes, count)
        viewHolder.binding.root.setOnClickListener(TrackingItemClickListener(this, data))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

}
