package com.renvovia.details.upgrade.adapter

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.details.databinding.DetailsItemMaterialViewBinding

/**
 * One material row (key and value) of the about-product block.
 */
class MaterialViewHolder(val binding: DetailsItemMaterialViewBinding) : RecyclerView.ViewHolder(binding.root)
