/*
 * On a successful token refresh, clears the shared refreshing flag and wakes every thread waiting
 * on it.
 */
package app.net.interceptor2

import io.reactivex.rxjava3.functions.Consumer as ResultCallback
import com.renvovia.common.net.model.HttpResponse

class RefreshSuccessCallback(@JvmField val tokenManager: TokenRefreshInterceptor) : ResultCallback<Any> {

    override fun accept(result: Any) {
        TokenRefreshInterceptor.finishRefresh(tokenManager)
    }
}
