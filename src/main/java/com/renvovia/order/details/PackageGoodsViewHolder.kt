package com.renvovia.order.details

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.order.databinding.ItemOrderPackagesGoodsBinding

/** One goods thumbnail of a package. */
class PackageGoodsViewHolder(val binding: ItemOrderPackagesGoodsBinding) :
    RecyclerView.ViewHolder(binding.root)
