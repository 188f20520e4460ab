/*
 * Receives third-party login, saved-account, reset and RENVOVIA login events from the brand login
 * views and forwards them to LoginBrandIndiaPhoneFragment. Both login paths first check the
 * fragment's isCheckRequired flag: when it is set, they open the terms and privacy popup with a
 * callback holding the chosen login and return without logging in.
 */
package com.renvovia.user.login.brand.fragment

import com.renvovia.user.login.brand.type.LoginBindType
import com.renvovia.user.login.brand.view.BrandViewListener
import com.renvovia.user.login.brand.view.ThirdPartyAccountListener
import com.renvovia.user.login.brand.view.ThirdPartyClickListener
import app.login.popup.LoginActionListener

/**
 * 登录类型监听器
 */
class LoginTypeListener(private val fragment: LoginBrandIndiaPhoneFragment) : 
    ThirdPartyClickListener, ThirdPartyAccountListener, LoginActionListener, BrandViewListener {
    
    override fun onThirdLoginClick(loginBindType: Int) {
        if (fragment.isCheckRequired) {
            // 显示条款和隐私协议确认
            fragment.showTermsPrivacyPopup(loginBindType, ThirdLoginClickCallback(fragment, loginBindType))
            return
        }
        
        // 回调到主Activity处理第三方登录
        fragment.brandContract?.thirdPartyLogin(loginBindType, fragment.binding.brandReferCodeView.getReferCode())
    }
    
    /**
     * userName is ignored and null is passed in its place to selectLoginType; nothing happens when
     * brandCallback is null.
     */
    override fun onAccountSelected(loginType: Int, accountName: String, userName: String?) {
        // 处理已登录账号点击
        fragment.brandCallback?.selectLoginType(loginType, accountName, null)
    }
    
    /**
     * A reset is handled the same way as the switch-channel click in ClickListener.
     */
    override fun onReset() {
        fragment.switchChannel()
    }
    
    /**
     * Uses the same terms gate as third-party login, with the RENVOVIA bind type.
     */
    override fun onLoginWithRenvovia() {
        if (fragment.isCheckRequired) {
            // 显示条款和隐私协议确认
            fragment.showTermsPrivacyPopup(LoginBindType.RENVOVIA.value, RenvoviaLoginCallback(fragment))
            return
        }
        
        fragment.loginWithRenvovia()
    }
}
