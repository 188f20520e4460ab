/*
 * Shows nearby place predictions as a list of rows, each with a title, a description and a
 * distance. Rows come from the parsed predictions, while a tap hands ClickHandler the raw JSON at
 * the same index. So both lists must line up.
 */
package com.renvovia.business.location

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.b_2
import com.google.gson.JsonObject
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.body.NearbySearchResp
import com.renvovia.business.databinding.BusinessLocationPoiItemBinding
import com.renvovia.library.bean.NbEventBean
import tracking.EventTracker

class PoiAdapter(
    val predictions: List<NearbySearchResp.Prediction>,
    val response: JsonObject
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by the owner; it gets the tapped row's JSON, and taps are ignored while it is null.
     */
    var onItemClick: ((JsonObject) -> Unit)? = null

    override fun getItemCount(): Int = predictions.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PoiViewHolder
        val item = predictions[position]

        // A new bordered, rounded background is built for the use-this button on every bind.
        val drawable = GradientDrawable()
        drawable.cornerRadius = b_2.h(viewHolder.itemView.context, 2).toFloat()
        drawable.setStroke(b_2.h(viewHolder.itemView.context, 1), Color.parseColor("#D3D3D3"))
        viewHolder.binding.poiUseThis.background = drawable

        viewHolder.binding.run {
            poiTitleText.text = item.structured_formatting.main_text
            poiDescText.text = item.structured_formatting.secondary_text
            poiDistanceText.text = item.distance_meters.let {
                // Examples: 850 gives "850 m", 1234 gives "1.2 km", 150000 gives "150 km", 999000
                // gives "999 km" and anything above it gives "999+ km".
                if (it < 1000) {
                    "$it m"
                } else if (it < 100000) {
                    val km = it / 1000f
                    "%.1f km".format(km)
                } else if (it <= 999000) {
                    (it / 1000).toString() + " km"
                } else {
                    "999+ km"
                }
            }

            // Track the tap on the item and forward it to the click handler
            val bean: NbEventBean = EventTracker.createEventBean("map:address", "addressDetail", "app-b87644bd")
            bean.extend = mapOf("info" to item.description)
            // Kind 0 makes ClickHandler look up the prediction at this position and pass it to
            // onItemClick.
            EventTracker.bindClickEvent(root, PageManager.getPager(), bean, ClickHandler(position, 0, this@PoiAdapter))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return PoiViewHolder(
            BusinessLocationPoiItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
