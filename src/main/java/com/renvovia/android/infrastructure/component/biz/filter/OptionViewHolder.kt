package com.renvovia.android.infrastructure.component.biz.filter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A filter option row; binding is the matrix, icon or flex label layout of the row's view type.
 */
class OptionViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
