/*
 * Carries a token and its source for auth calls; encryptToken defaults to false.
 */
package com.renvovia.android.domain.user.request

data class AuthReq(val tokenSource: String?, val token: String?, val encryptToken: Boolean = false)
