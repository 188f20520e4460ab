/*
 * Holds one word row in a RecyclerView and exposes its tv_word TextView as wordView.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.renvovia.android.infrastructure.component.ui.R

class WordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        // This runs before wordView is looked up, because the init block comes before that
        // property.
        TrackInstrument.trackViewOnClick(this::class.java, itemView)
    }
    val wordView: TextView = itemView.findViewById(R.id.tv_word)
}
