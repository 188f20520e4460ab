package com.renvovia.business.body.user

/**
 * The visitor login the app holds before the user logs in: a visitor token and number.
 */
data class VLoginResponseBody(
    val vtoken: String? = null,
    val userNo: String? = null,
)
