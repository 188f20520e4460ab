/*
 * Forwards third-party login taps and account choices from the fragment to its LoginBrandActivity
 * by casting the fragment's listener fields, and drops the event when that field is null.
 */
package com.renvovia.user.login.brand.fragment

import com.renvovia.user.login.brand.activity.LoginBrandActivity
import com.renvovia.user.login.brand.view.ThirdPartyAccountListener
import app.login.popup.LoginActionListener

/**
 * 第三方登录和账号选择的统一回调实现
 */
class LoginBrandCallbacks2(
    private val fragment: LoginBrandMultiEmailFragment
) : LoginActionListener, ThirdPartyAccountListener {

    override fun onThirdLoginClick(loginType: Int) {
        fragment.thirdLoginClickListener?.let {
            (it as LoginBrandActivity).thirdPartyLogin(loginType, fragment.binding.brandReferCodeView.getReferCode())
        }
    }

    override fun onAccountSelected(type: Int, accountName: String, areaCode: String?) {
        fragment.pageChangeListener?.let {
            (it as LoginBrandActivity).selectLoginType(type, accountName, areaCode)
        }
    }
}
