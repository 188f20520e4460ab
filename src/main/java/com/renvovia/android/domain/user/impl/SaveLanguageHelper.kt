package com.renvovia.android.domain.user.impl

import apiclient.ApiClientFactory
import com.renvovia.android.domain.user.body.AuthInfoResponseBody
import com.renvovia.android.domain.user.model.LoginModel
import com.renvovia.android.domain.user.model.TokenModel
import com.renvovia.android.domain.user.request.AuthReq
import com.renvovia.android.domain.user.request.SaveLanguageReq
import com.renvovia.business.body.login.LoginResponseBody
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Process-wide holder of the user domain's login and token models. Each model keeps its own API
 * client, created on first use.
 */
object SaveLanguageHelper {

    @JvmStatic
    val instance: SaveLanguageHelper
        get() = this

    @JvmStatic
    val tokenModel: TokenModel by lazy { TokenModel(ApiClientFactory()) }

    private val loginModel: LoginModel by lazy { LoginModel(ApiClientFactory()) }

    @JvmStatic
    fun getModel(): LoginModel = loginModel

    @JvmStatic
    fun getLoginBrandModel(): LoginModel = loginModel

    @JvmStatic
    fun getUserApi(): LoginModel = loginModel

    fun getAuthInfo(req: AuthReq): Observable<HttpResponse<AuthInfoResponseBody>> =
        loginModel.fetchAuthInfo(req)

    fun loginByAuth(body: AuthReq, params: String?): Observable<HttpResponse<LoginResponseBody>> =
        loginModel.loginByAuth(body, params)

    /**
     * Tells the server the chosen language. Fire and forget: the result and any error are dropped,
     * the local language is already stored by the caller.
     */
    @JvmStatic
    fun saveLanguage(req: SaveLanguageReq) {
        loginModel.saveLanguage2(req)
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
    }
}
