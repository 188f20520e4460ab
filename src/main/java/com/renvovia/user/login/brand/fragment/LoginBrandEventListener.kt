package com.renvovia.user.login.brand.fragment

import app.login.popup.LoginActionListener
import com.renvovia.user.login.brand.activity.LoginBrandActivity
import com.renvovia.user.login.brand.view.BrandViewListener
import com.renvovia.user.login.brand.view.ThirdPartyAccountListener
import com.renvovia.user.login.brand.view.ThirdPartyClickListener

/**
 * Callbacks of the email login form: third-party login buttons, the login-type switch, the
 * "log in with the partner app" button and the recent-account list. The listeners set by
 * LoginBrandActivity are that activity; while they are null nothing happens.
 */
class LoginBrandEventListener(
    private val fragment: LoginBrandIndiaEmailFragment
) : ThirdPartyAccountListener, BrandViewListener, ThirdPartyClickListener, LoginActionListener {

    override fun onThirdLoginClick(type: Int) {
        fragment.thirdLoginClickListener?.let {
            (it as LoginBrandActivity).thirdPartyLogin(type, fragment.binding.brandReferCodeView.getReferCode())
        }
    }

    override fun onReset() {
        fragment.switchToPhoneLogin()
    }

    override fun onLoginWithRenvovia() {
        fragment.handleLoginClick()
    }

    override fun onAccountSelected(type: Int, accountName: String, userName: String?) {
        fragment.pageChangeListener?.let {
            (it as LoginBrandActivity).selectLoginType(type, accountName, userName)
        }
    }
}
