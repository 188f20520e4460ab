/*
 * Serializable login-or-register request; type and code are required, while phone prefix and user
 * name may be null.
 */
package com.renvovia.business.body.login

import java.io.Serializable

data class RegisterOrLoginRequestBody(
    val type: Int,
    val phonePrefix: String?,
    val userName: String?,
    val code: String,
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -1
    }
}
