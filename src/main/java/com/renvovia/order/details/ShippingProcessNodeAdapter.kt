/*
 * Draws the timeline of one tracking stage, one row per Detail with its content and date. Text
 * colour and the visibility of the line and node depend on the row position and on the isFirst and
 * isLast flags. TrackingAdapter sets these flags before it refreshes this adapter, so they tell
 * where this stage sits among all stages.
 */
package com.renvovia.order.details

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.business.bean.order.details.Detail
import com.renvovia.order.databinding.ItemShippingProcessNodeBinding

class ShippingProcessNodeAdapter(private val activity: TrackingInfoActivity?, private val details: ArrayList<Detail>?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only when this is set does row 0 get opaque black text; rows whose status is 1 get grey text
     * instead.
     */
    var isFirst = false
    /**
     * When set, the last row hides both the line and the node, which closes off the whole
     * timeline.
     */
    var isLast = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemShippingProcessNodeBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ShippingProcessNodeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ShippingProcessNodeViewHolder
        // A null details list gives getItemCount 0, so binding is never reached with null.
        val detail = details!![position]
        viewHolder.binding.tvStatus.text = detail.content
        // 从已到达的第一个状态进行加深
        if (isFirst && position == 0) {
            viewHolder.binding.tvStatus.setTextColor(Color.parseColor("#FF000000"))
        } else if (detail.status != null && detail.status == 1) {
            viewHolder.binding.tvStatus.setTextColor(Color.parseColor("#FF999999"))
        }
        viewHolder.binding.tvDate.text = detail.date
        if (isLast && position >= details.size - 1) {
            viewHolder.binding.timeline.visibility = View.INVISIBLE
            viewHolder.binding.timelineNode.visibility = View.INVISIBLE
        } else {
            viewHolder.binding.timeline.visibility = View.VISIBLE
            // Row 0 of every stage hides its node, even when the line is shown.
            if (position == 0) {
                viewHolder.binding.timelineNode.visibility = View.INVISIBLE
            } else {
                viewHolder.binding.timelineNode.visibility = View.VISIBLE
            }
        }
    }

    override fun getItemCount(): Int {
        return details?.size ?: 0
    }
}
