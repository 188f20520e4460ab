package com.renvovia.business.body.verify

/**
 * Result of the account e-mail verification check.
 */
data class CheckResultResponseBody(
    /** Whether the account's e-mail is verified. */
    var isAuthStatus: Boolean = false,
)
