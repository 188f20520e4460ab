/*
 * Lists shipment stages (Tracking), each row with an icon, a title and a nested
 * ShippingProcessNodeAdapter for that stage's Details. For each bound row it tells the nested
 * adapter whether this is the first or last stage, copies the non-null details into the holder's
 * list, and then refreshes the nested list.
 */
package com.renvovia.order.details

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image2.MultiDelegate
import com.renvovia.business.bean.order.details.Tracking
import com.renvovia.order.databinding.ItemShippingProcessBinding

class TrackingAdapter(private val activity: TrackingInfoActivity?, private val trackings: ArrayList<Tracking>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemShippingProcessBinding.inflate(LayoutInflater.from(activity), parent, false)
        return TrackingInfoViewHolder(activity, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TrackingInfoViewHolder
        val tracking = trackings!![position]

        MultiDelegate.getInstance().loadImageInto(viewHolder.binding.ivIcon, tracking.imageUrl)
        viewHolder.binding.tvTitle.text = tracking.name
        // 仅对第一个状态进行加深文字处理
        if (position == 0) {
            viewHolder.binding.tvTitle.setTextColor(Color.parseColor("#FF000000"))
        } else {
            viewHolder.binding.tvTitle.setTextColor(Color.parseColor("#FFAAAAAA"))
        }
        (viewHolder.binding.rvStatuses.adapter as ShippingProcessNodeAdapter).isFirst = position == 0
        (viewHolder.binding.rvStatuses.adapter as ShippingProcessNodeAdapter).isLast = position == trackings.size - 1
        // The list is edited in place because the nested adapter holds this same list object, and
        // the flags above are set before notifyDataSetChanged so the redraw uses them.
        tracking.details?.let {
            viewHolder.details.clear()
            it.filterNotNull().forEach { detail ->
                viewHolder.details.add(detail)
            }
            viewHolder.binding.rvStatuses.adapter?.notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return trackings?.size ?: 0
    }
}
