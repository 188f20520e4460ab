/*
 * Receives the auth-info reply started by TokenCheckerImpl.checkToken and decides whether to offer
 * a cross-brand login. A successful reply hands its body back to TokenCheckerImpl.showAuthDialog
 * together with the same token, source, link and follow-up action. A failed reply or a stream
 * error instead opens linkUrl directly, so the link still opens when auth info cannot be fetched.
 */
package com.renvovia.user

import android.content.Context
import com.renvovia.android.domain.user.body.AuthInfoResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.xiaojinzi.component.support.Action
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver
import jp.RouterHelper

class AuthInfoObserver(
    private val impl: TokenCheckerImpl,
    private val encryptedToken: String?,
    private val tokenSource: String,
    private val context: Context,
    private val linkUrl: String,
    private val afterAction: Action,
    errorHandler: ErrorHandlerHolder,
) : ErrorHandlingObserver<Any>(errorHandler) {

    override fun onNext(result: Any) {
        // Both casts assume the stream emits an HttpResponse whose data is an
        // AuthInfoResponseBody; anything else throws ClassCastException here.
        val httpResponse = result as HttpResponse<*>
        if (httpResponse.isSuccess) {
            val authInfoResponseBody = httpResponse.data as AuthInfoResponseBody
            impl.showAuthDialog(
                data = authInfoResponseBody,
                encryptedToken = encryptedToken,
                tokenSource = tokenSource,
                context = context,
                linkUrl = linkUrl,
                afterAction = afterAction,
            )
        } else {
            RouterHelper.navigate(
                context = context,
                action = linkUrl,
                action2 = afterAction
            )
        }
    }

    override fun onError(e: Throwable) {
        // The base error handling runs first, then the link is opened anyway so a failed request
        // does not block navigation.
        super.onError(e)
        RouterHelper.navigate(
            context = context,
            action = linkUrl,
            action2 = afterAction
        )
    }
}
