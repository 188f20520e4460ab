/*
 * Shows a list of DomBlock maps in a RecyclerView, one row per map. getItemViewType picks each
 * row's type from the first key of its map. onCreateViewHolder inflates the icon or text layout
 * for that type, and onBindViewHolder reads the DomBlock data under the same key into the image or
 * text view. Every holder's view is registered with TrackInstrument for click tracking.
 */
package com.renvovia.components.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.renvovia.components.R
import com.renvovia.loki.lopt.component.DomBlock
import app.image2.MultiDelegate

class SimpleAdapter(
    private val context: Context,
    private val dataList: List<Map<String, DomBlock>>?,
) : RecyclerView.Adapter<SimpleAdapter.SimpleViewHolder>() {

    companion object {
        /**
         * These numbers must match the when branches in onCreateViewHolder and onBindViewHolder.
         */
        val ItemViewType = mapOf("icon" to 0, "title" to 1)
    }

    override fun getItemCount(): Int {
        // A null list counts as empty.
        return dataList?.size ?: 0
    }

    /**
     * For example, a map holding only "title" gives 1, and one holding only "name" gives -1.
     */
    override fun getItemViewType(position: Int): Int {
        val item = dataList?.get(position)
        // The first key of the item decides its view type
        val key = item?.keys?.firstOrNull()
        // A null item, an empty item map or an unknown key gives -1.
        return ItemViewType[key] ?: -1
    }

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        val view = holder.itemView
        val item = dataList?.get(position)
        when (getItemViewType(position)) {
            0 -> {
                MultiDelegate.getInstance().loadImageInto(view.findViewById<ImageView>(R.id.img), item?.get("icon")?.data)
            }

            1 -> {
                view.findViewById<TextView>(R.id.text).text = item?.get("title")?.data
            }

            else -> {

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        val v = when (viewType) {
            0 -> {
                LayoutInflater.from(context).inflate(R.layout.loki_item_simple_icon, parent, false)
            }

            1 -> {
                LayoutInflater.from(context).inflate(R.layout.loki_item_simple_text, parent, false)
            }

            else -> {
                // A bare View for type -1 keeps unknown keys from breaking the list, and
                // onBindViewHolder leaves it untouched.
                View(context)
            }
        }
        return SimpleViewHolder(v)
    }

    class SimpleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            TrackInstrument.trackViewOnClick(SimpleViewHolder::class.java, view)
        }
    }
}
