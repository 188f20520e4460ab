/*
 * One object answers several callbacks for LoginBrandActivity. handle and onText report a Facebook
 * login's success or failure, login and onMessage do the same for Google, and run finishes the
 * activity. Each success records tracking, stores the request in ThirdLoginManager.pendingRequest
 * and asks the view model for loginThirdAuthCheck; each failure only records tracking.
 */
package com.renvovia.user.login.brand.activity

import app.tracking.EventTracker as PagerTracker
import android.app.Activity
import android.content.Intent
import com.renvovia.business.body.login.ThirdLoginRequestBody
import com.renvovia.business.util.MessageCallback
import com.renvovia.business.util.TextCallback
import com.renvovia.business.util.ThirdLoginAction
import com.renvovia.business.util.ThirdLoginHandler
import com.renvovia.user.login.brand.type.LoginBindType
import com.xiaojinzi.component.support.Action
import thirdlogin.ThirdLoginManager
import tracking.EventTracker

class ThirdLoginCallback(private val activity: LoginBrandActivity, private val mode: Int) : Action,
    ThirdLoginHandler, ThirdLoginAction, MessageCallback, TextCallback {

    companion object {
        private const val MODE_FINISH = 0
        private const val MODE_FINISH_WITH_RESULT_OK = 1
    }

    override fun handle(requestBody: ThirdLoginRequestBody?) {
        PagerTracker.trackResult(
            activity.pager, "btn:${LoginBindType.FACEBOOK.value}", "thirdLogin", null,
            "app-64ded8ea", true, null, 504
        )
        EventTracker.trackCallback(
            "LOGIN:third", "btn:${LoginBindType.FACEBOOK.value}:success"
        )

        ThirdLoginManager.getInstance().pendingRequest = requestBody
        // A null request is still tracked as a success and still overwrites pendingRequest, but
        // returns here before any auth check.
        activity.viewModel.loginThirdAuthCheck(requestBody ?: return, activity.pager)
    }

    override fun onText(text: String) {
        // An empty reason sends no extra map; for example, "cancelled" sends failReason
        // "cancelled" and the callback name ends in ":fail:cancelled".
        PagerTracker.trackResult(
            activity.pager, "btn:${LoginBindType.FACEBOOK.value}", "thirdLogin", null,
            "app-769c181e", false,
            if (text.isEmpty()) null else hashMapOf("failReason" to text), 504
        )

        EventTracker.trackCallback(
            "LOGIN:third", "btn:${LoginBindType.FACEBOOK.value}:fail:$text"
        )
    }

    override fun login(thirdLoginRequestBody: ThirdLoginRequestBody) {
        PagerTracker.trackResult(
            activity.pager, "btn:${LoginBindType.GOOGLE.value}", "thirdLogin", null,
            "app-64ded8ea", true, null, 504
        )
        EventTracker.trackCallback("LOGIN:third", "btn:${LoginBindType.GOOGLE.value}:success")
        ThirdLoginManager.getInstance().pendingRequest = thirdLoginRequestBody
        // Unlike handle, this request is non-null, so the auth check always follows.
        activity.viewModel.loginThirdAuthCheck(thirdLoginRequestBody, activity.pager)
    }

    override fun onMessage(message: String) {
        // Same reporting as onText, but under the Google button name.
        PagerTracker.trackResult(
            activity.pager, "btn:${LoginBindType.GOOGLE.value}", "thirdLogin", null,
            "app-769c181e", false,
            if (message.isEmpty()) null else hashMapOf("failReason" to message), 504
        )

        EventTracker.trackCallback(
            "LOGIN:third", "btn:${LoginBindType.GOOGLE.value}:fail:$message"
        )
    }

    /**
     * RESULT_OK is set only for MODE_FINISH_WITH_RESULT_OK; every other mode just finishes without
     * setting a result.
     */
    override fun run() {
        when (mode) {
            MODE_FINISH_WITH_RESULT_OK -> {
                activity.setResult(Activity.RESULT_OK, Intent())
                activity.finish()
            }
            MODE_FINISH -> {
                activity.finish()
            }
            else -> {
                activity.finish()
            }
        }
    }
}
