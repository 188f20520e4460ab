/*
 * Reply to a third-party sign-in click, holding a single non-null boolean result.
 */
package com.renvovia.business.body.login

data class LoginThirdAuthClickResponse(
    val result: Boolean,
)
