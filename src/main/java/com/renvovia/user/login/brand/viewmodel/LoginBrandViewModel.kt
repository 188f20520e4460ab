/*
 * Runs the brand login screen's network calls: loading preferences, sending an OTP, logging in or
 * registering by OTP, checking registration, and the third-party auth click, check and login.
 * Every call has the same shape. It reads the API client from SaveLanguageHelper's model, casts it
 * to ApiClientFactory and creates a LoginBrandApi. The request runs on the IO scheduler and its
 * emissions are observed on the Android main thread. Helper objects built with this view model
 * hook into subscription, termination, filtering and mapping. Every method returns Unit, so
 * callers learn of outcomes only through what those helpers and observers do with this instance,
 * such as the SingleLiveEvent fields.
 */
package com.renvovia.user.login.brand.viewmodel

import android.app.Application
import viewmodel.CategoryListViewModel
import app.tasks.MultiTask
import com.renvovia.android.domain.user.api.LoginBrandApi
import com.renvovia.android.domain.user.body.AuthInfoResponseBody
import com.renvovia.android.domain.user.impl.SaveLanguageHelper
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.business.body.login.GetRecentLoginListResponseBody
import com.renvovia.business.body.login.LoginByOtpRequestBody
import com.renvovia.business.body.login.LoginByThirdAuthRequestBody
import com.renvovia.business.body.login.LoginResponseBody
import com.renvovia.business.body.login.LoginThirdAuthCheckRequestBody
import com.renvovia.business.body.login.LoginThirdAuthCheckResponseBody
import com.renvovia.business.body.login.LoginThirdAuthClickRequest
import com.renvovia.business.body.login.LoginThirdAuthClickResponse
import com.renvovia.business.body.login.OtpSendCodeRequestBody
import com.renvovia.business.body.login.OtpSendCodeResponseBody
import com.renvovia.business.body.login.PreferenceBean
import com.renvovia.business.body.login.RegisterByOtpRequestBody
import com.renvovia.business.body.login.RegisterCheckRequestBody
import com.renvovia.business.body.login.RegisterCheckResponseBody
import com.renvovia.android.libray.paging.LoadStates
import com.renvovia.business.body.login.ThirdLoginRequestBody
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.common.mvvm.SingleLiveEvent
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.user.login.brand.type.LoginBindType
import app.context.AppContext
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import apiclient.ApiClientFactory
import app.login2.LoginBrandActionHandler
import app.login2.LoginBrandConsumerPredicate
import app.login2.LoginBrandErrorHandler
import app.login2.LoginBrandObserver
import app.login2.LoginBrandRunner
import app.login2.LoginResponseMapper
import app.login2.ThirdAuthCheckPredicate
import app.login2.ThirdAuthLoginCompletionCheck
import app.login2.ThirdAuthLoginObserver
import login.LoginCache

/**
 * The base class gets a CategoryListViewModel built on a fresh ApiClientFactory, but the request
 * methods below never read it; they take their client through loginBrandRepository.
 */
class LoginBrandViewModel(application: Application) : MvvmBaseViewModel<CategoryListViewModel>(application, CategoryListViewModel(
    ApiClientFactory(),
)) {
    /**
     * Holds the SaveLanguageHelper object itself. Every request casts its getModel().apiClient to
     * ApiClientFactory, which throws ClassCastException if that model holds any other client type.
     */
    val loginBrandRepository = SaveLanguageHelper

    /**
     * None of the methods here assigns these holders directly; each pipeline passes this view
     * model to its handlers and observer, which is how they can reach these fields.
     */
    val otpSendCodeResult = SingleLiveEvent<OtpSendCodeResponseBody?>()
    val thirdAuthClickResult = SingleLiveEvent<LoginThirdAuthClickResponse?>()
    val preferenceList = SingleLiveEvent<List<PreferenceBean>?>()
    val loginResult = SingleLiveEvent<LoginResponseBody?>()
    val loginByThirdAuthResult = SingleLiveEvent<LoginResponseBody?>()
    val registerByOtpResult = SingleLiveEvent<MutableList<GetRecentLoginListResponseBody?>?>()
    val thirdLoginResult = SingleLiveEvent<LoginResponseBody?>()
    val thirdAuthCheckResult = SingleLiveEvent<RegisterCheckResponseBody?>()
    val registerResult = SingleLiveEvent<LoginThirdAuthCheckResponseBody>()
    val registerCheckResult = SingleLiveEvent<LoadStates>()
    val loginStatus = SingleLiveEvent<AuthInfoResponseBody?>()
    val otpSendStatus = SingleLiveEvent<LoginThirdAuthClickResponse?>()
    val registerStatus = SingleLiveEvent<LoginResponseBody>()
    val authErrorMessage = SingleLiveEvent<String?>()
    val thirdLoginStatus = SingleLiveEvent<HttpResponse<ThirdLoginRequestBody?>?>()

    /**
     * Has no subscribe or finally hooks, so nothing marks the start or end of this request; the
     * doOnNext handler sees the raw response before preferenceListMapper converts it.
     */
    fun loadPreferences() {
        (loginBrandRepository.getModel().apiClient as ApiClientFactory).create(LoginBrandApi::class.java)
            .getPreference()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(LoginBrandErrorHandler(this, 0))
            .map(LoginResponseMapper.preferenceListMapper)
            .subscribe(LoginBrandObserver(this, AppContext.getErrorHandlerHolder(), 1))
    }

    /**
     * If the MultiTask filter returns false for the response, the mapper and the observer's onNext
     * are skipped for it. doFinally runs on completion, error or disposal, while doOnDispose runs
     * only on disposal, so a dispose fires both runners.
     */
    fun loginByOtp(loginByOtpRequestBody: LoginByOtpRequestBody, pager: Pager, position: Int) {
        (loginBrandRepository.getModel().apiClient as ApiClientFactory).create(LoginBrandApi::class.java)
            .loginByOtp(loginByOtpRequestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(LoginBrandConsumerPredicate(this, 1))
            .doFinally(LoginBrandRunner(this, 10))
            .doOnDispose(LoginBrandRunner(this, 11))
            .filter(MultiTask(pager, loginByOtpRequestBody, position, this, 4))
            .map(LoginResponseMapper.loginByOtpMapper)
            .subscribe(LoginBrandObserver(this, AppContext.getErrorHandlerHolder(), 3))
    }

    /**
     * The token is passed to the API beside the body and may be null. ThirdAuthLoginObserver also
     * receives the original request body, so its result handling can refer back to what was sent.
     */
    fun loginByThirdAuth(loginByThirdAuthRequestBody: LoginByThirdAuthRequestBody, pager: Pager, position: Int, token: String?) {
        (loginBrandRepository.getModel().apiClient as ApiClientFactory).create(LoginBrandApi::class.java)
            .loginByThirdAuth(loginByThirdAuthRequestBody, token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(LoginBrandErrorHandler(this, 1))
            .doFinally(LoginBrandRunner(this, 3))
            .doOnDispose(LoginBrandRunner(this, 4))
            .filter(ThirdAuthLoginCompletionCheck(position, pager, loginByThirdAuthRequestBody, this))
            .map(LoginResponseMapper.loginByThirdAuthMapper)
            .subscribe(ThirdAuthLoginObserver(this, loginByThirdAuthRequestBody, AppContext.getErrorHandlerHolder()))
    }

    /**
     * The non-null assertion throws NullPointerException before any request is built when request
     * is null, even though the parameter type allows null; this call has no lifecycle hooks and no
     * filter.
     */
    fun loginThirdAuthClick(request: LoginThirdAuthClickRequest?) {
        (loginBrandRepository.getModel().apiClient as ApiClientFactory).create(LoginBrandApi::class.java)
            .loginThirdAuthClick(request!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(LoginResponseMapper.thirdAuthClickMapper)
            .subscribe(LoginBrandObserver(this, AppContext.getErrorHandlerHolder(), 4))
    }

    /**
     * The doOnNext handler sees each raw response before otpSendCodeMapper runs; there is no
     * filter here, so every emission reaches the observer.
     */
    fun sendOtpCode(otpSendCodeRequestBody: OtpSendCodeRequestBody) {
        (loginBrandRepository.getModel().apiClient as ApiClientFactory).create(LoginBrandApi::class.java)
            .otpSendCode(otpSendCodeRequestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(LoginBrandActionHandler(this, 1))
            .doFinally(LoginBrandRunner(this, 8))
            .doOnDispose(LoginBrandRunner(this, 9))
            .doOnNext(LoginBrandConsumerPredicate(this, 2))
            .map(LoginResponseMapper.otpSendCodeMapper)
            .subscribe(LoginBrandObserver(this, AppContext.getErrorHandlerHolder(), 5))
    }

    /**
     * Follows the same hook, filter and map sequence as loginByOtp, but also sends the auth
     * argument, may be null, and maps through loginMapper.
     */
    fun registerByOtp(registerByOtpRequestBody: RegisterByOtpRequestBody, auth: String?, pager: Pager, position: Int) {
        (loginBrandRepository.getModel().apiClient as ApiClientFactory).create(LoginBrandApi::class.java)
            .registerByOtp(registerByOtpRequestBody, auth)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(LoginBrandErrorHandler(this, 2))
            .doFinally(LoginBrandRunner(this, 12))
            .doOnDispose(LoginBrandRunner(this, 13))
            .filter(MultiTask(pager, registerByOtpRequestBody, position, this, 5))
            .map(LoginResponseMapper.loginMapper)
            .subscribe(LoginBrandObserver(this, AppContext.getErrorHandlerHolder(), 6))
    }

    /**
     * Follows the shape of sendOtpCode: subscribe and finally hooks, then a doOnNext handler on
     * the raw response before registerCheckMapper.
     */
    fun registerCheck(registerCheckRequestBody: RegisterCheckRequestBody, auth: String?) {
        (loginBrandRepository.getModel().apiClient as ApiClientFactory).create(LoginBrandApi::class.java)
            .registerCheck(registerCheckRequestBody, auth)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(LoginBrandActionHandler(this, 2))
            .doFinally(LoginBrandRunner(this, 6))
            .doOnDispose(LoginBrandRunner(this, 7))
            .doOnNext(LoginBrandConsumerPredicate(this, 3))
            .map(LoginResponseMapper.registerCheckMapper)
            .subscribe(LoginBrandObserver(this, AppContext.getErrorHandlerHolder(), 7))
    }

    /**
     * Turns a third-party login result into a check request, then lets ThirdAuthCheckPredicate
     * decide whether the response goes on to the mapper and observer.
     */
    fun loginThirdAuthCheck(thirdLoginRequestBody: ThirdLoginRequestBody, pager: Pager) {
        // Third-party login type 10 is Google, 20 is Facebook; anything else stays -1
        val bindType = Ref.IntRef()
        // An IntRef rather than a plain Int, so ThirdAuthCheckPredicate gets the same mutable
        // holder instead of a copied value. For example, type 20 sets it to FACEBOOK.value, while
        // type 30 keeps -1 and the request is still sent with that value.
        bindType.element = -1
        if (thirdLoginRequestBody.type == 10) {
            bindType.element = LoginBindType.GOOGLE.value
        } else if (thirdLoginRequestBody.type == 20) {
            bindType.element = LoginBindType.FACEBOOK.value
        }
        // When LoginCache has no init config yet, the request goes out with an empty bizTraceId
        // instead of failing.
        val loginInitConfig = LoginCache.loginInitConfig
        val bizTraceId = if (loginInitConfig == null) "" else loginInitConfig.bizTraceId
        // Arguments are positional: bind type, id, idToken, email, a null fifth value, then the
        // trace id; reordering them changes what the server receives.
        val thirdAuthCheckRequestBody = LoginThirdAuthCheckRequestBody(
            bindType.element,
            thirdLoginRequestBody.id,
            thirdLoginRequestBody.idToken,
            thirdLoginRequestBody.email,
            null,
            bizTraceId,
        )

        (loginBrandRepository.getModel().apiClient as ApiClientFactory).create(LoginBrandApi::class.java)
            .loginThirdAuthCheck(thirdAuthCheckRequestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter(ThirdAuthCheckPredicate(pager, bindType, this))
            .map(LoginResponseMapper.thirdAuthCheckMapper)
            .subscribe(LoginBrandObserver(this, AppContext.getErrorHandlerHolder(), 9))
    }
}
