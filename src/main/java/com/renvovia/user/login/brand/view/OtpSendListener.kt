/*
 * A single-method interface, so Kotlin callers can pass a lambda for onCdOtpClick and its isResend
 * flag.
 */
package com.renvovia.user.login.brand.view

fun interface OtpSendListener {
    fun onCdOtpClick(isResend: Boolean)
}
