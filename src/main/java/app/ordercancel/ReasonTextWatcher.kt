/*
 * Watches one reason's description box. On each change it refreshes the holder's counter with the
 * trimmed length, then passes the trimmed text and its reason to the adapter's onReasonChange.
 */
package app.ordercancel

import android.text.Editable
import android.text.TextWatcher
import com.renvovia.business.bean.order.cancel.ReasonInfoVO

/**
 * 原因文本监听
 */
class ReasonTextWatcher(
    private val holder: ReasonViewHolder,
    private val adapter: ReasonAdapter,
    private val reason: ReasonInfoVO
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The text is read from the EditText rather than s and is trimmed, so "  ab " counts as 2.
        holder.countIndicator.text = adapter.formatCountText(holder.descriptionInput.text.trim().length)
    }

    override fun afterTextChanged(s: Editable?) {
        // This runs after every edit, so the listener receives each intermediate string, including
        // an empty one.
        adapter.onReasonChange.onCancel(reason, holder.descriptionInput.text.trim().toString())
    }
}
