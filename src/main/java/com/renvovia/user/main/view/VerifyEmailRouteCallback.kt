/*
 * After the login route started from the address button succeeds, may show a dialog asking the
 * user to verify their email. Each check must pass in turn: the bridge is initialized, cached user
 * info is present, the email is not blank, isAuthStatus and isThirdLoginIn are both false, and the
 * last entry of the login cache holds 1.
 */
package com.renvovia.user.main.view

import android.content.Intent
import app.context.AppUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.renvovia.basemodule.dialog.BaseModuleVerifyEmailSendDialog
import com.renvovia.business.locale.CountryConfig
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.RouterResult
import login.LoginCache

internal class VerifyEmailRouteCallback(
    private val activity: BrandSettingActivity,
) : BiCallback.BiCallbackAdapter<Intent>() {
    override fun onSuccess(
        result: RouterResult,
        intent: Intent,
    ) {
        if (!CountryConfig.isBridgeUninitialized()) {
            // Without cached user info, the callback ends without showing a dialog.
            val logInInfoBean = LoginCache.getUserInfo() ?: return
            if (!AppUtils.isBlankOrNull(logInInfoBean.email)) {
                val authStatus = logInInfoBean.isAuthStatus
                val thirdLoginIn = logInInfoBean.isThirdLoginIn
                if (!authStatus && !thirdLoginIn) {
                    // the last entry of the login cache decides whether to ask for verification
                    val varType =
                        LoginCache.loginCache.entries.fold(
                            null as Map.Entry<String, Int>?,
                        ) { _, element -> element }
                    if (varType != null && varType.value == 1) {
                        val popupInfo =
                            PopupInfo().apply {
                                a = true
                                b = true
                                c = true
                                d = null
                                e = null
                                h = 15f
                                i = false
                                k = null
                                m = true
                                n = true
                                o = false
                                p = false
                                q = false
                                r = false
                                b = false
                            }
                        // The dialog gets the activity and the cached user info, and the popupInfo
                        // built above is set on it before show.
                        val popupView: BasePopupView =
                            BaseModuleVerifyEmailSendDialog(
                                activity,
                                logInInfoBean,
                            )
                        popupView.popupInfo = popupInfo
                        popupView.show()
                    }
                }
            }
        }
    }
}
