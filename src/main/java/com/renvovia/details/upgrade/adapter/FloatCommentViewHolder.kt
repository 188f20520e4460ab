package com.renvovia.details.upgrade.adapter

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.details.databinding.DetailsFloatCommentViewBinding

/**
 * One rolling review over the goods images.
 */
class FloatCommentViewHolder(val binding: DetailsFloatCommentViewBinding) : RecyclerView.ViewHolder(binding.root)
