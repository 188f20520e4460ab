/*
 * Holds the nullable phone prefix, phone number and email of an account.
 */
package com.renvovia.android.domain.user.body

data class AuthInfoResponseBody(
    val phonePrefix: String?,
    val phone: String?,
    val email: String?
)
