/*
 * Wraps one stage row and gives it a nested vertical list whose adapter shares the details list,
 * so TrackingAdapter refreshes that list by editing details in place.
 */
package com.renvovia.order.details

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.business.bean.order.details.Detail
import com.renvovia.order.databinding.ItemShippingProcessBinding

class TrackingInfoViewHolder(activity: TrackingInfoActivity?, val binding: ItemShippingProcessBinding) : RecyclerView.ViewHolder(binding.root) {
    val details = arrayListOf<Detail>()
    init {
        binding.rvStatuses.adapter = ShippingProcessNodeAdapter(activity, details)
        binding.rvStatuses.layoutManager = LinearLayoutManager(activity)
    }
}
