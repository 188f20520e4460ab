/*
 * Routes a view click to one of five actions on LoginBrandIndiaPhoneFragment, chosen by the
 * integer code fixed when the listener is built; callers pass the companion constants.
 */
package com.renvovia.user.login.brand.fragment

import android.view.View

/**
 * 点击监听器
 */
class ClickListener(private val fragment: LoginBrandIndiaPhoneFragment, private val clickAction: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickAction) {
            CLICK_ACTION_SHOW_RECENT -> fragment.showRecentLogin()
            CLICK_ACTION_CONFIRM -> fragment.handleLoginClick()
            CLICK_ACTION_SWITCH_CHANNEL -> fragment.switchChannel()
            // Any code other than 0 to 3, for example 4 or -1, falls through to
            // clickCommitPersonInfo.
            CLICK_ACTION_SWITCH_TO_EMAIL -> fragment.switchToEmailChannel()
            else -> fragment.clickCommitPersonInfo()
        }
    }
    
    companion object {
        const val CLICK_ACTION_SHOW_RECENT = 0
        const val CLICK_ACTION_CONFIRM = 1
        const val CLICK_ACTION_SWITCH_CHANNEL = 2
        const val CLICK_ACTION_SWITCH_TO_EMAIL = 3
    }
}
