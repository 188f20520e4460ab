package com.renvovia.details.upgrade.adapter

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.details.databinding.DetailsGetItDiscountItemBinding

/**
 * One step of the get-it-for price breakdown.
 */
class GetItDiscountViewHolder(val binding: DetailsGetItDiscountItemBinding) : RecyclerView.ViewHolder(binding.root)
