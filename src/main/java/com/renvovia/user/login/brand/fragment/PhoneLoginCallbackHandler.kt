/*
 * Forwards third-party login clicks and account selections from a LoginBrandMultiPhoneFragment to
 * its hosting LoginBrandActivity.
 */
package com.renvovia.user.login.brand.fragment

import com.renvovia.user.login.brand.activity.LoginBrandActivity
import com.renvovia.user.login.brand.view.ThirdPartyAccountListener
import app.login.popup.LoginActionListener

/**
 * 手机号登录回调处理器
 */
class PhoneLoginCallbackHandler(
    private val fragment: LoginBrandMultiPhoneFragment,
) : LoginActionListener, ThirdPartyAccountListener {

    /**
     * A null listener makes this a no-op, and the referral code is read from the view at click
     * time.
     */
    override fun onThirdLoginClick(type: Int) {
        (fragment.thirdLoginClickListener as LoginBrandActivity?)?.thirdPartyLogin(type, fragment.binding.brandReferCodeView.getReferCode())
    }

    /**
     * A null pageChangeListener does nothing, and authCode is passed on unchanged even when it is
     * null.
     */
    override fun onAccountSelected(type: Int, accountName: String, authCode: String?) {
        (fragment.pageChangeListener as LoginBrandActivity?)?.selectLoginType(type, accountName, authCode)
    }
}
