package com.renvovia.user.login.brand.fragment

import com.renvovia.user.login.brand.activity.LoginBrandActivity
import com.renvovia.user.login.brand.type.LoginBindType

internal class FacebookLoginAction(private val fragment: SimpleLoginFragment) : Function0<Unit?> {
    override fun invoke(): Unit? {
        // This returns null when no listener is set. The listener must be a LoginBrandActivity or
        // the cast throws.
        return this.fragment.thirdLoginClickListener?.let { it ->
            (it as LoginBrandActivity).thirdPartyLogin(LoginBindType.FACEBOOK.value, null)
        }
    }
}
