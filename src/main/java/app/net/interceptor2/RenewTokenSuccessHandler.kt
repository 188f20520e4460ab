/*
 * Receives the LoginResponseBody kept by checkAndRenewToken's renew chain after its success
 * filter. It saves the body as login info, then calls onTokenUpdated, which reads back the values
 * just saved.
 */
package app.net.interceptor2

import com.renvovia.business.body.login.LogInInfoBean
import com.renvovia.business.body.login.LoginResponseBody
import com.renvovia.log.utils.LogUtil
import io.reactivex.rxjava3.functions.Consumer as ResultCallback

internal class RenewTokenSuccessHandler : ResultCallback<Any> {
    companion object {
        val instance = RenewTokenSuccessHandler()
    }

    override fun accept(logInInfoBean: Any) {
        val logInInfoBean = logInInfoBean as LoginResponseBody
        LogUtil.d(TokenManager.TAG, "reNewToken success")
        TokenManager.saveLoginInfo(LogInInfoBean.fromLoginResponseBody(logInInfoBean))
        TokenManager.onTokenUpdated()
    }
}
