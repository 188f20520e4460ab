package com.renvovia.business.body.login

/**
 * The answer to sending a verification code: whether the account is new (isRegister).
 */
data class GetVerifyCodeResponseBody(
    val isRegister: Boolean = false,
)
