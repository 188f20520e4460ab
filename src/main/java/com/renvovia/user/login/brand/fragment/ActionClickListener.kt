package com.renvovia.user.login.brand.fragment

import android.view.View

/**
 * Clicks of the phone login form: 0 last account, 1 confirm, 2 change to email, 3 checkbox, any
 * other value the complete-information toggle.
 */
class ActionClickListener(
    private val fragment: LoginBrandIndiaPhoneFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> fragment.showRecentAccounts()
            1 -> fragment.onConfirmClick()
            2 -> fragment.switchToEmailChannel()
            3 -> fragment.trackSubscribeClick()
            else -> fragment.togglePersonInfo()
        }
    }
}
