/*
 * Binds each order state to a label chip in the tag popup. A chip is marked selected when its flag
 * is the string "true", and its click goes to a listener object built from the holder, adapter,
 * item and position.
 */
package com.renvovia.components.order.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.android.infrastructure.component.biz.filter.ItemClickListener
import com.renvovia.components.R
import com.renvovia.components.bean.list.OrderListStateInfo
import com.renvovia.components.databinding.LokiItemOrderListFilterOptionsBinding

class TagOptionAdapter(
    private val context: Context,
    private val dataList: List<OrderListStateInfo>,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * TagPop assigns this before attaching the adapter; otherwise it stays null.
     */
    var listener: ((OrderListStateInfo, Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only OptionViewHolder.
        val holder = holder as OptionViewHolder
        val item = dataList[position]
        holder.binding.tvLabel.text = item.title?.data
        // Any other value, including null, leaves the label unselected.
        holder.binding.tvLabel.isSelected = item.selected.data == "true"
        holder.binding.tvLabel.setOnClickListener(ItemClickListener(holder, this@TagOptionAdapter, item, position, 2))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LokiItemOrderListFilterOptionsBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        binding.root.setBackgroundResource(R.drawable.loki_selector_item_order_list_filter_options_round_bg)
        return OptionViewHolder(binding)
    }

}
