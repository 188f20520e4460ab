/*
 * Shows filter options as chips whose selected state mirrors each bean's checked flag. Binding
 * reads the title and checked flag. A chip click calls select with the holder's current position.
 * select rewrites the checked flag of every bean so only that index is set, rebinds all rows and
 * then reports the bean and index to listener. select can also be called from outside with the
 * same effect.
 */
package com.renvovia.user.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.business.body.order.OrdersFilterOptionBean
import com.renvovia.components.R
import com.renvovia.components.databinding.LokiItemOrderListFilterOptionsBinding
import com.renvovia.components.order.list.OptionViewHolder

/**
 * The returns list's filter options as selectable chips; a chosen option is checked alone and
 * handed to [listener] with its index.
 */
class OrderListFilterOptionsAdapter(
    private val context: Context,
    private val dataList: List<OrdersFilterOptionBean>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Gets the chosen bean and its index after the flags are updated; when null, a selection only
     * changes what is shown.
     */
    var listener: ((OrdersFilterOptionBean, Int) -> Unit)? = null

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LokiItemOrderListFilterOptionsBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.root.setBackgroundResource(R.drawable.loki_selector_item_order_list_filter_options_round_bg)
        return OptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates OptionViewHolder.
        val binding = (holder as OptionViewHolder).binding
        val item = dataList[position]
        binding.tvLabel.text = item.title
        binding.tvLabel.isSelected = item.checked
        // The position is read at click time, so a row reused or moved after binding still selects
        // its current item; a detached holder gives -1, which select ignores.
        binding.tvLabel.setOnClickListener { select(holder.bindingAdapterPosition) }
    }

    fun select(index: Int) {
        // Out-of-range indexes, including -1, leave every flag unchanged and do not call the
        // listener.
        if (index < 0 || index >= dataList.size) {
            return
        }
        // The beans are changed in place: for index 2 of four items the flags become false, false,
        // true, false.
        dataList.forEachIndexed { i, bean -> bean.checked = i == index }
        // Every row is rebound because the row that was checked before may be anywhere in the
        // list.
        notifyDataSetChanged()
        listener?.invoke(dataList[index], index)
    }
}
