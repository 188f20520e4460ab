/*
 * View holder for one expansion tab row: it registers click tracking for its root view on
 * construction and exposes the tv_item label.
 */
package goods.tab

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.renvovia.business.R

class ExpansionViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    init {
        TrackInstrument.trackViewOnClick(ExpansionViewHolder::class.java, itemView)
    }

    val label: TextView = itemView.findViewById(R.id.tv_item)
}
