/*
 * Adapts UserInfoCallback to a Kotlin function type, passing the user info through, null included;
 * with a null callback, invoking does nothing.
 */
package com.renvovia.business.job

import com.renvovia.business.body.user.GetUserInfoResponseBody

class AssignJobCallback(private val callback: UserInfoCallback?) : (GetUserInfoResponseBody?) -> Unit {
    override fun invoke(data: GetUserInfoResponseBody?) {
        if (data != null) {
            callback?.onUserInfo(data)
        } else {
            callback?.onUserInfo(null)
        }
    }
}
