package com.renvovia.user.login.brand.view

interface OtpSendListener {
    fun onCdOtpClick(isResend: Boolean)
}
