/*
 * Routes clicks from the email login screen to the fragment and its host activity. Third-party
 * login and the branded login button first go through a terms popup when the fragment says a
 * subscribe check is required, and otherwise proceed at once. The listener keeps no state of its
 * own: the referral code, the listeners and the binding it reads all live on the fragment it
 * wraps.
 */
package com.renvovia.user.login.brand.fragment

import com.renvovia.user.login.brand.activity.LoginBrandActivity
import com.renvovia.user.login.brand.type.LoginBindType
import com.renvovia.user.login.brand.view.BrandViewListener
import com.renvovia.user.login.brand.view.ThirdPartyAccountListener
import com.renvovia.user.login.brand.view.ThirdPartyClickListener
import app.login.popup.LoginActionListener

class EmailFragmentItemClickListener(
    private val fragment: LoginBrandIndiaEmailFragment
) : ThirdPartyClickListener, ThirdPartyAccountListener, LoginActionListener, BrandViewListener {

    /**
     * Both branches make the same thirdPartyLogin call, either inside the popup callback or
     * directly, so the referral code is read when login proceeds rather than when the click
     * arrives.
     */
    override fun onThirdLoginClick(type: Int) {
        if (fragment.isSubscribeCheckRequired()) {
            fragment.showTermsPrivacyBottomPopupIfNeeded(type) {
                fragment.thirdLoginClickListener?.let {
                    (it as LoginBrandActivity).thirdPartyLogin(type, fragment.binding.brandReferCodeView.getReferCode())
                }
            }
        } else {
            fragment.thirdLoginClickListener?.let {
                (it as LoginBrandActivity).thirdPartyLogin(type, fragment.binding.brandReferCodeView.getReferCode())
            }
        }
    }

    override fun onAccountSelected(position: Int, account: String, type: String?) {
        // Casts the page-change listener to LoginBrandActivity and forwards the position and
        // account, passing null in place of the received type.
        fragment.pageChangeListener?.let {
            (it as LoginBrandActivity).selectLoginType(position, account, null)
        }
    }

    override fun onReset() {
        fragment.switchToPhoneLogin()
    }

    override fun onLoginWithRenvovia() {
        if (fragment.isSubscribeCheckRequired()) {
            fragment.showTermsPrivacyBottomPopupIfNeeded(LoginBindType.RENVOVIA.value) {
                fragment.handleLoginClick()
            }
        } else {
            fragment.handleLoginClick()
        }
    }
}
