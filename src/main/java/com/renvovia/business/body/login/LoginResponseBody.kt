package com.renvovia.business.body.login

import java.io.Serializable

/**
 * The server's answer to a login or token renewal: the tokens and the account they belong to.
 */
data class LoginResponseBody(
    var token: String? = null,
    var refreshToken: String? = null,
    /** Milliseconds since the epoch when token expires. */
    var tokenExpire: Long? = null,
    /** Milliseconds since the epoch when token should be renewed. */
    var tokenRefreshTime: Long? = null,
    var longTimeToken: Boolean? = null,
    var userId: String? = null,
    var userIdMd5: String? = null,
    var email: String? = null,
    var phone: String? = null,
    var isRegister: Boolean = false,
    var isThirdLoginIn: Boolean = false,
    var showJoinMemberTip: Boolean? = null,
    var joinMemberTip: JoinMemberTip? = null,
    /** Whether the account's e-mail is verified. */
    var isAuthStatus: Boolean = false,
) : Serializable
