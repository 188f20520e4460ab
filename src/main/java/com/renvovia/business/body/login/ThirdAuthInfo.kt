/*
 * Serializable holder of third-party sign-in settings: Facebook and Google client IDs and secrets,
 * plus an Apple client ID, all nullable.
 */
package com.renvovia.business.body.login

import java.io.Serializable

data class ThirdAuthInfo(
    val facebookClientId: String?,
    val facebookClientSecret: String?,
    val googleClientId: String?,
    val googleClientSecret: String?,
    val appleClientId: String?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -1
    }
}
