package com.renvovia.user.login.brand.fragment

import android.view.View

/**
 * Clicks of the email login form: 0 confirm, 1 last account, 2 change to phone, 3 checkbox, any
 * other value the complete-information toggle.
 */
class EmailFragmentViewClickListener(
    private val fragment: LoginBrandIndiaEmailFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> fragment.submitLogin()
            1 -> fragment.showRecentAccounts()
            2 -> fragment.switchToPhoneLogin()
            3 -> fragment.trackSubscribeClick()
            else -> fragment.togglePersonInfoView()
        }
    }
}
