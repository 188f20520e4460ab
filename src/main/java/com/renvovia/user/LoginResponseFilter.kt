/*
 * Serves as both the filter and the map step of the login-by-auth chain in
 * TokenCheckerImpl.requestChangeToken. test lets a response through only when its code equals
 * HttpResponse.CODE_SUCCESS, and it sends a tracking event with the outcome either way. apply then
 * unwraps the data as LoginResponseBody, relying on filter having run first.
 */
package com.renvovia.user

import app.context.ToastUtils
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.body.login.LoginResponseBody
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import app.tracking.EventTracker

internal object LoginResponseFilter : Function<Any, LoginResponseBody>, Predicate<Any> {

    /**
     * Unchecked casts, safe to reach only for items that test already accepted.
     */
    override fun apply(value: Any): LoginResponseBody = (value as HttpResponse<*>).data as LoginResponseBody

    override fun test(value: Any): Boolean {
        val result = (value as HttpResponse<*>)
        result.isSuccess
        val code = result.code
        // A null code counts as failure just like any code other than CODE_SUCCESS. On failure the
        // tracked event also carries the server message and the code text, "null" when the code is
        // absent.
        if (code == null || code != HttpResponse.CODE_SUCCESS) {
            // 异常提示弹窗
            EventTracker.sendCallbackLite(
                PageManager.pager,
                "loginByAuth",
                "login",
                null,
                "app-f7e6414e",
                false,
                mapOf(
                    "authType" to "app",
                    "failReason" to result.message,
                    "errorCode" to result.code.toString()
                )
            )
            // Returning false drops the item, so LoginSuccessObserver.onNext never runs and the
            // dialog stays open after the toast.
            ToastUtils.show(1, result.message)
            return false
        } else {
            EventTracker.sendCallbackLite(
                PageManager.pager,
                "loginByAuth",
                "login",
                null,
                "app-f7e6414e",
                true,
                mapOf("authType" to "app"),
            )
            return true
        }
    }
}
