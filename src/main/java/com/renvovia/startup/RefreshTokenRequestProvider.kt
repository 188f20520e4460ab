/*
 * Supplies TokenManager's token refresh request, cast to an Observable of login response bodies;
 * the generic cast is not checked at runtime.
 */
package com.renvovia.startup

import com.renvovia.business.body.login.LoginResponseBody
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.core.Observable as RxObservable
import app.net.interceptor2.TokenManager

object RefreshTokenRequestProvider : () -> RxObservable<HttpResponse<LoginResponseBody>> {
    override fun invoke(): RxObservable<HttpResponse<LoginResponseBody>> =
        @Suppress("UNCHECKED_CAST")
        (TokenManager.refreshToken() as RxObservable<HttpResponse<LoginResponseBody>>)
}
