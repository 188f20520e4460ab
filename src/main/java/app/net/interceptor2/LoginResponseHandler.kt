/*
 * Handles each response from the Observable returned by TokenManager.refreshToken. On success the
 * LoginResponseBody is converted and saved, and the new token is then pushed to the headers and
 * dependent modules. Code 401110 shows the expiry toast and runs the same vLogin logout chain as
 * TokenManager.autoLogout. Any other failure code is ignored.
 */
package app.net.interceptor2

import app.context.ToastUtils
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.body.login.LogInInfoBean
import com.renvovia.business.body.login.LoginResponseBody
import com.renvovia.common.net.model.HttpResponse
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.observable.e_2
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as RxMainScheduler
import app.adapter.MultiCallbackAdapter as StringSource
import io.reactivex.rxjava3.functions.Consumer as ResultCallback

internal class LoginResponseHandler : ResultCallback<Any> {
    companion object {
        val instance = LoginResponseHandler()
    }

    override fun accept(response: Any) {
        val httpResponse = response as HttpResponse<*>
        if (httpResponse.isSuccess) {
            // saveLoginInfo must run first, because onTokenUpdated reads the saved token and
            // refresh schedule back from the cache.
            TokenManager.saveLoginInfo(LogInInfoBean.fromLoginResponseBody(httpResponse.data!! as LoginResponseBody))
            TokenManager.onTokenUpdated()
        } else if (httpResponse.code == 401110) {
            // 刷新 token 失败（登录过期），直接登出
            ToastUtils.show(R.string.token_expired_auto_logout)
            val logoutRequest = e_2(StringSource(15), 0)
                .flatMap(TokenManager.loadUserInfo, false)
                .subscribeOn(Schedulers.io())
                .observeOn(RxMainScheduler.mainThread())
            // onLoginSuccess clears local state for each emission, and onError posts the logout
            // event on failure.
            ObservableDoOnEach(logoutRequest, TokenManager.onLoginSuccess, Functions.emptyConsumer<Any?>(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .doOnError(TokenManager.onError)
                .subscribe(TokenManager.onLogoutResult, TokenManager.onLogoutResult)
        }
    }
}
