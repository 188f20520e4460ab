/*
 * Looks up the views of one cancel-reason row once, when the row is created, so every bind reuses
 * them. It also registers the row view with TrackInstrument click tracking.
 */
package app.ordercancel

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.renvovia.components.R

/**
 * 原因视图固定器
 *
 * @property reasonText TextView
 * @property checkBox CheckBox
 * @property editArea LinearLayout
 * @property descriptionInput EditText
 * @property countIndicator TextView
 */
class ReasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        // Kotlin runs initializers in declaration order, so this runs before the lookups below. It
        // only needs itemView.
        TrackInstrument.trackViewOnClick(ReasonViewHolder::class.java, itemView)
    }

    /**
     * These are non-null Kotlin types, so if the inflated layout lacks any of these ids, building
     * the holder throws.
     */
    val reasonText: TextView = itemView.findViewById(R.id.tv_reason)
    val checkBox: CheckBox = itemView.findViewById(R.id.cb_check_box)
    val editArea: LinearLayout = itemView.findViewById(R.id.ll_edit_area)
    val descriptionInput: EditText = itemView.findViewById(R.id.et_description)
    val countIndicator: TextView = itemView.findViewById(R.id.tv_indicator)
}
