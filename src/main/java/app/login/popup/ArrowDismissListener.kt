/*
 * Restores the down arrow on the popup view's arrowView when the recent-account list closes,
 * undoing the up arrow set when it opened.
 */
package app.login.popup

import android.widget.PopupWindow
import com.renvovia.user.R
import com.renvovia.user.login.brand.pop.AccountLoggedPopupView

class ArrowDismissListener(
    private val popupView: AccountLoggedPopupView
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        popupView.arrowView!!.setImageResource(R.drawable.arrow_down_black)
    }
}
