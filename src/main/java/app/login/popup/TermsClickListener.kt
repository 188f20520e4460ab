/*
 * Handles the buttons of the terms and privacy bottom popup by type code: 0 calls onAgree and then
 * dismisses, and every other code only dismisses.
 */
package app.login.popup

import android.view.View
import com.renvovia.user.login.brand.pop.TermsPrivacyBottomPopup

class TermsClickListener(
    private val popup: TermsPrivacyBottomPopup,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // onAgree runs before dismiss, while the popup is still showing.
                popup.onAgree()
                popup.dismiss()
            }

            1 -> {
                popup.dismiss()
            }

            else -> {
                popup.dismiss()
            }
        }
    }
}
