/*
 * Passes a login response from SimpleLoginOtpFragment on to the fragment's loginSuccessListener as
 * a LogInInfoBean marked as a registration.
 */
package com.renvovia.user.login.brand.fragment

import android.text.TextUtils
import com.renvovia.business.body.login.LogInInfoBean
import com.renvovia.business.body.login.LoginResponseBody

/**
 * 登录成功处理器
 */
class LoginSuccessHandler(private val fragment: SimpleLoginOtpFragment) : (LoginResponseBody) -> Unit {
    override fun invoke(loginResponse: LoginResponseBody) {
        // A null or empty token, or no listener set, drops the response with no callback.
        if (!TextUtils.isEmpty(loginResponse.token)) {
            fragment.loginSuccessListener?.let { listener ->
                val loginInfoBean = LogInInfoBean.fromLoginResponseBody(loginResponse)
                loginInfoBean.isRegister = true
                listener.handleLoginResult(loginInfoBean)
            }
        }
    }
}
