/*
 * Receives the third-party login result. Each emitted value is published to
 * loginByThirdAuthResult, and the auth type is saved as the last-login record. Errors go to the
 * base handler first and are then shown as a toast.
 */
package app.login2

import app.context.ToastUtils
import com.google.gson.Gson
import com.renvovia.business.body.login.GetRecentLoginListResponseBody
import com.renvovia.business.body.login.LoginByThirdAuthRequestBody
import com.renvovia.business.body.login.LoginResponseBody
import com.renvovia.user.login.brand.viewmodel.LoginBrandViewModel
import io.reactivex.rxjava3.disposables.Disposable
import login.LoginCache
import net.gardanex.ErrorHandlerHolder
import net.gardanex.ErrorHandlingObserver

class ThirdAuthLoginObserver(private val viewModel: LoginBrandViewModel,private val requestBody: LoginByThirdAuthRequestBody?, errorHandler: ErrorHandlerHolder?) :
    ErrorHandlingObserver<Any>(errorHandler) {
    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        viewModel.addDisposable(d)
    }

    override fun onNext(t: Any) {
        viewModel.loginByThirdAuthResult.value = t as LoginResponseBody
        // requestBody is declared nullable, but it must be set here. A null one throws after the
        // result has already been published, and nothing is cached.
        val loginLastStr = Gson().toJson(
            GetRecentLoginListResponseBody(requestBody!!.thirdAuthInfo.type,
                null, null))
        LoginCache.setLastLoginInfo(loginLastStr)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        ToastUtils.show(e.localizedMessage)
    }
}
