/*
 * Forwards the fetched user info body to the optional UserInfoCallback, passing null when no body
 * came back; with no callback the invocation does nothing.
 */
package com.renvovia.business.jsbridge

import com.renvovia.business.body.user.GetUserInfoResponseBody
import com.renvovia.business.job.UserInfoCallback

class LoginUserInfoCallback(
    private val callback: UserInfoCallback?
) : (GetUserInfoResponseBody?) -> Unit {

    override fun invoke(body: GetUserInfoResponseBody?) {
        if (body == null) {
            callback?.onUserInfo(null)
        } else {
            callback?.onUserInfo(body)
        }
    }
}
