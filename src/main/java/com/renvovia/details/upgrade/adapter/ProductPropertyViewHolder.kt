package com.renvovia.details.upgrade.adapter

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.details.databinding.DetailsItemProductPerpertyBinding

/**
 * One product property row (icon, title, level bar and labels), kept with its binding.
 */
class ProductPropertyViewHolder(val binding: DetailsItemProductPerpertyBinding) : RecyclerView.ViewHolder(binding.root)
