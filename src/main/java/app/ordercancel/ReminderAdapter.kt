/*
 * Shows the message of each Info as one RecyclerView row. There is a single view type and one
 * ReminderViewHolder per row. The adapter keeps the list it was given, so changes to that list
 * appear only after the caller notifies the adapter.
 */
package app.ordercancel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.business.bean.order.cancel.Info
import com.renvovia.components.R

class ReminderAdapter(
    private val context: Context,
    private val infoList: MutableList<Info>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return infoList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every holder comes from onCreateViewHolder below.
        val reminderHolder = holder as ReminderViewHolder
        val info = infoList[position]
        reminderHolder.messageText.text = info.message
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.loki_dialog_order_cancel_reason_reminder_item, parent, false)
        return ReminderViewHolder(view)
    }
}
