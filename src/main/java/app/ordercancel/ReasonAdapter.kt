/*
 * Binds a mutable list of cancel reasons into RecyclerView rows, each with a name and a check box,
 * plus a description box and character counter when the reason takes custom input and is checked.
 * The adapter keeps one ReasonTextWatcher per holder in a map, so a recycled row loses its old
 * watcher before a new one is attached, and that watcher reports edited text to onReasonChange.
 * Row clicks go to an ItemClickListener. A partial rebind carrying "payload_check_state" refreshes
 * the check box from the list.
 */
package app.ordercancel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvovia.components.adapter.CancelReasonListener
import android.view.MotionEvent
import com.renvovia.android.infrastructure.component.biz.filter.ItemClickListener
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.bean.order.cancel.ReasonInfoVO
import java.util.Locale

/**
 * 原因适配器
 *
 * @property context Context
 * @property reasons MutableList<ReasonInfoVO>
 * @property onReasonChange CallbackAdapter
 * @property selectedIndex Int
 */
class ReasonAdapter(
    private val context: Context,
    val reasons: MutableList<ReasonInfoVO>,
    val onReasonChange: CancelReasonListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var selectedIndex = -1
    /**
     * Holds the watcher currently attached to each holder's description box, so the next bind of
     * that holder can detach it before the row shows another reason.
     */
    private val watchers = mutableMapOf<ReasonViewHolder, ReasonTextWatcher>()

    /**
     * Locale.US keeps the digits ASCII whatever the device locale is. The count is placed into a
     * resource format string, so a size of 12 yields that string with 12 inserted.
     */
    fun formatCountText(size: Int): String {
        return String.format(
            Locale.US,
            context.getString(R.string.ubc_cancel_reason_text_count_indicator),
            size
        )
    }

    override fun getItemCount(): Int {
        return reasons.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val reasonHolder = holder as ReasonViewHolder
        val reason = reasons[position]
        reasonHolder.reasonText.text = reason.reasonName
        reasonHolder.checkBox.isChecked = reason.checked
        // The counter is reset to 0 on every bind, even if the box already holds text. It changes
        // again only when the text changes.
        reasonHolder.countIndicator.text = formatCountText(0)
        // Detach first: otherwise a recycled holder would keep reporting edits against the reason
        // it showed before, or stack two watchers.
        watchers.remove(reasonHolder)?.let { reasonHolder.descriptionInput.removeTextChangedListener(it) }
        // customInput is nullable. Only an explicit true can show the edit area, and null or false
        // both hide it.
        if (reason.customInput == true) {
            if (reason.checked) {
                reasonHolder.editArea.visibility = View.VISIBLE
                val watcher = ReasonTextWatcher(reasonHolder, this, reason)
                watchers[reasonHolder] = watcher
                reasonHolder.descriptionInput.addTextChangedListener(watcher)
            } else {
                reasonHolder.editArea.visibility = View.GONE
            }
        } else {
            reasonHolder.editArea.visibility = View.GONE
        }
        // A new listener is made on every bind, so it always carries the current reason, holder
        // and position.
        holder.itemView.setOnClickListener(ItemClickListener(reason, reasonHolder, this, position, 5))
        // The description box scrolls its own text, so the dialog's list does not take its drags.
        reasonHolder.descriptionInput.setOnTouchListener { view, event ->
            view.parent.requestDisallowInterceptTouchEvent(
                event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_CANCEL
            )
            // Returning false leaves the event to the EditText's own handling, such as cursor
            // placement and scrolling.
            false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(com.renvovia.components.R.layout.loki_dialog_order_cancel_reason_item, parent, false)
        return ReasonViewHolder(view)
    }

    /**
     * RecyclerView's default payload bind calls the two-argument onBindViewHolder, so the super
     * call below already does a full bind before the payloads are read.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val reasonHolder = holder as ReasonViewHolder
        super.onBindViewHolder(reasonHolder, position, payloads)
        payloads.forEach {
            // Any payload other than the string "payload_check_state" is ignored.
            if (it is String) {
                when (it) {
                    "payload_check_state" -> {
                        reasonHolder.checkBox.isChecked = reasons[position].checked
                    }
                }
            }
        }
    }
}
