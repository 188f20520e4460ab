/*
 * Builds Rx observables for login-related calls: each method casts the inherited holder to
 * ApiClientFactory, creates the matching API interface and returns its call as is, so subscribing,
 * threading and error handling stay with the caller.
 */
package com.renvovia.android.domain.user.model

import apiclient.ApiClientFactory
import viewmodel.CategoryListViewModel
import com.renvovia.android.domain.me.dto.UserMainInfoDto
import com.renvovia.android.domain.user.api.LoginBrandApi
import com.renvovia.android.domain.user.body.AuthInfoResponseBody
import com.renvovia.android.domain.user.request.AuthReq
import com.renvovia.android.domain.user.request.SaveLanguageReq
import com.renvovia.business.body.login.LoginResponseBody
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.user.main.api.UserMainApi
import io.reactivex.rxjava3.core.Observable as RxObservable

class LoginModel(factory: ApiClientFactory) : CategoryListViewModel(factory) {

    fun loginByAuth(
        authReq: AuthReq,
        source: String?,
    ): RxObservable<HttpResponse<LoginResponseBody>> {
        // source is forwarded unchanged, null included, alongside the auth request.
        return (holder as ApiClientFactory).createApi(LoginBrandApi::class.java).byAuth(authReq, source)
    }

    fun fetchAuthInfo(authReq: AuthReq): RxObservable<HttpResponse<AuthInfoResponseBody>> {
        return (holder as ApiClientFactory).createApi(LoginBrandApi::class.java).getAuthInfo(authReq)
    }

    fun saveLanguage2(body: SaveLanguageReq): RxObservable<HttpResponse<Any>> {
        return (holder as ApiClientFactory).createApi(LoginBrandApi::class.java).saveLanguage(body)
    }

    fun getUserMainInfo(): RxObservable<HttpResponse<UserMainInfoDto>> {
        // Uses UserMainApi instead of LoginBrandApi, so a second API interface is created from the
        // same factory.
        return (holder as ApiClientFactory).createApi(UserMainApi::class.java).getUserInfo()
    }
}
