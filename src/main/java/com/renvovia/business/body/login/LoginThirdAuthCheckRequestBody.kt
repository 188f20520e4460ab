/*
 * Carries a third-party auth check request; all six fields are nullable and have no defaults.
 */
package com.renvovia.business.body.login

data class LoginThirdAuthCheckRequestBody(
    val type: Int?,
    val openId: String?,
    val idToken: String?,
    val email: String?,
    val phone: String?,
    val bizTraceId: String?
)
