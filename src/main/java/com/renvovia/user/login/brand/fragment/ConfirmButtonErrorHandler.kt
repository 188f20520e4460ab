/*
 * Shows the given message in the OTP error text of a SimpleLoginOtpFragment, making that text
 * visible.
 */
package com.renvovia.user.login.brand.fragment

import android.view.View

/**
 * 确认按钮错误处理器
 */
class ConfirmButtonErrorHandler(private val fragment: SimpleLoginOtpFragment) : (String) -> Unit {
    override fun invoke(errorMessage: String) {

        fragment.binding.tvOtpError.visibility = View.VISIBLE
        fragment.binding.tvOtpError.text = errorMessage

    }
}
