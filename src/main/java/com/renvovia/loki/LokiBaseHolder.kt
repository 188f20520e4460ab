/*
 * Base RecyclerView holder that registers each item view for click tracking when constructed.
 */
package com.renvovia.loki

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibabacloud.rum.android.sdk.track.TrackInstrument

open class LokiBaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    init {
        TrackInstrument.trackViewOnClick(this::class.java, itemView)
    }

}
