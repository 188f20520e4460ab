/*
 * Holds the stored login state as a mutable data class. fromLoginResponseBody turns a server login
 * answer into this form by copying each of the fourteen response fields by name into a new
 * instance. The copy is shallow, so joinMemberTip is the same object in both.
 */
package com.renvovia.business.body.login

import java.io.Serializable

/**
 * The logged-in account as the app stores it ("user_info_bean").
 */
data class LogInInfoBean(
    var token: String? = null,
    var refreshToken: String? = null,
    var tokenExpire: Long? = null,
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
) : Serializable {

    companion object {
        /**
         * Fixed so that serialized instances still read back while the class stays compatible.
         * Changing it makes earlier stored data fail to deserialize.
         */
        private const val serialVersionUID = 1L

        /**
         * Lets Java call LogInInfoBean.fromLoginResponseBody directly, without going through
         * Companion.
         */
        @JvmStatic
        fun fromLoginResponseBody(body: LoginResponseBody): LogInInfoBean = LogInInfoBean(
            token = body.token,
            refreshToken = body.refreshToken,
            tokenExpire = body.tokenExpire,
            tokenRefreshTime = body.tokenRefreshTime,
            longTimeToken = body.longTimeToken,
            userId = body.userId,
            userIdMd5 = body.userIdMd5,
            email = body.email,
            phone = body.phone,
            isRegister = body.isRegister,
            isThirdLoginIn = body.isThirdLoginIn,
            isAuthStatus = body.isAuthStatus,
            showJoinMemberTip = body.showJoinMemberTip,
            joinMemberTip = body.joinMemberTip,
        )
    }
}
