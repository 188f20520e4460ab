package com.renvovia.user.login.brand.fragment

import com.renvovia.business.body.login.LoginResponseBody

/**
 * A third-party login's result on a login screen: a login with a token goes to the login screen.
 */
class ThirdLoginCallback(private val fragment: LoginBrandBaseFragment<*, *>) : (LoginResponseBody?) -> Unit {
    override fun invoke(result: LoginResponseBody?) {
        fragment.onThirdAuthLogin(result)
    }
}
