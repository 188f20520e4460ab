package com.renvovia.business.user

import com.renvovia.business.body.login.LogInInfoBean

/**
 * Takes over a fresh login: stores the account and tells the app (registered as a service).
 */
interface UserInfoHandler {
    fun handleLoginInfo(logInInfoBean: LogInInfoBean?)
}
