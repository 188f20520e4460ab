/*
 * Finishes a cross-brand login once a filtered response arrives. It closes the confirmation
 * dialog, converts the response to LogInInfoBean, passes that to the UserInfoHandler service and
 * then opens the original link. onError is not overridden, so a failed login leaves handling to
 * the base class.
 */
package com.renvovia.user

import android.content.Context
import com.renvovia.business.body.login.LogInInfoBean
import com.renvovia.business.body.login.LoginResponseBody
import com.renvovia.business.user.UserInfoHandler
import com.renvovia.user.login.brand.dialog.RequestOpenRenvoviaBottomDialog
import com.xiaojinzi.component.impl.service.ServiceManager
import com.xiaojinzi.component.support.Action
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver
import jp.RouterHelper

class LoginSuccessObserver(
    private val dialog: RequestOpenRenvoviaBottomDialog,
    private val context: Context,
    private val linkUrl: String,
    private val afterAction: Action,
    errorHandler: ErrorHandlerHolder,
) : ErrorHandlingObserver<Any>(errorHandler) {

    override fun onNext(value: Any) {
        val loginResponseBody = value as LoginResponseBody
        // Dismissing here is the only place the dialog closes after confirm, because the popup
        // ignores back presses and outside taps.
        dialog.dismiss()
        val logInInfoBean = LogInInfoBean.fromLoginResponseBody(loginResponseBody)
        // If no UserInfoHandler service is registered, the ?. skips storing the login, but
        // navigation still proceeds.
        ServiceManager.get(UserInfoHandler::class.java)?.handleLoginInfo(logInInfoBean)
        RouterHelper.navigate(
            context = context,
            action = linkUrl,
            action2 = afterAction
        )
    }

}
