package com.renvovia.components.order.list

import androidx.recyclerview.widget.RecyclerView
import com.renvovia.components.databinding.LokiItemOrderListFilterOptionsBinding

/** One option of the order list's filter. */
class OptionViewHolder(val binding: LokiItemOrderListFilterOptionsBinding) :
    RecyclerView.ViewHolder(binding.root)
