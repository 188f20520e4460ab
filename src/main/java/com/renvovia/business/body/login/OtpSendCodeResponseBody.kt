/*
 * Reply to sending a one-time code; isRegister defaults to null.
 */
package com.renvovia.business.body.login

data class OtpSendCodeResponseBody(
    val sendResult: Boolean?,
    val sendDesc: String?,
    val isRegister: Boolean? = null,
)
