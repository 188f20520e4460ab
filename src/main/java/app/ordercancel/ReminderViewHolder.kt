/*
 * Holds the message TextView of one reminder row, found once at creation. It also registers the
 * row view with TrackInstrument click tracking.
 */
package app.ordercancel

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.renvovia.components.R

class ReminderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        TrackInstrument.trackViewOnClick(ReminderViewHolder::class.java, itemView)
    }

    val messageText: TextView = itemView.findViewById(R.id.tv_reminder)
}
