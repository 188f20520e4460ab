/*
 * A suspend helper that reads the stored user and last-login values needed to style the login
 * buttons. It builds a fixed list of keys and hands it to the overload that takes the keys and a
 * context, run on the IO dispatcher. The result may be null.
 */
package com.renvovia.user.login.brand.fragment

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UserInfoQueryHelper {
    //查询用户登录信息，用于展示按钮样式
    @JvmStatic
    suspend fun queryUserInfoToShowButtonStyle(context: Context): LoginBrandIndiaBaseFragment.RenvoviaProviderUserInfo? {
        val keys = arrayOf(
            "user.token",
            "user.isLogin",
            "device.uuid",
            "user.lastLogin.phonePrefix",
            "user.lastLogin.accountName",
            "user.lastLogin.loginType"
        )
        // withContext runs the lookup on the IO dispatcher, and the caller resumes on its own
        // dispatcher with the result.
        return withContext(Dispatchers.IO) {
            queryUserInfoToShowButtonStyle(keys, context)
        }
    }
}
