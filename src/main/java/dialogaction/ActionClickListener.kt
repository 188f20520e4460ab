package dialogaction

import android.view.View
import com.renvovia.user.login.brand.dialog.RequestOpenRenvoviaBottomDialog

/**
 * Buttons of the open-Renvovia dialog: 0 close, 1 cancel, 2 confirm. Each closes the dialog;
 * close is tracked, cancel and confirm run the dialog's listener first.
 */
class ActionClickListener(
    private val dialog: RequestOpenRenvoviaBottomDialog,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> dialog.trackCloseClick()
            1 -> dialog.onCancelListener?.invoke()
            else -> dialog.onConfirmListener?.invoke()
        }
        dialog.dismiss()
    }
}
