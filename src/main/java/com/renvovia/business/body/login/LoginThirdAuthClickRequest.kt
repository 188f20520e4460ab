/*
 * Reports a third-party sign-in click by its type, with an optional trace id.
 */
package com.renvovia.business.body.login

data class LoginThirdAuthClickRequest(
    val bizTraceId: String?,
    val type: Int,
)
