package com.renvovia.order.details

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.order.databinding.ItemShippingProcessNodeBinding

/** One node of a package's shipping history. */
class ShippingProcessNodeViewHolder(val binding: ItemShippingProcessNodeBinding) :
    RecyclerView.ViewHolder(binding.root)
