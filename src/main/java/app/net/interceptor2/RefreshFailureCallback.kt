/*
 * Handles a failed token refresh by releasing threads waiting on the refresh, then forcing an
 * automatic logout.
 */
package app.net.interceptor2

import io.reactivex.rxjava3.functions.Consumer as ResultCallback

class RefreshFailureCallback(@JvmField val tokenManager: TokenRefreshInterceptor) : ResultCallback<Throwable> {

    override fun accept(error: Throwable) {
        TokenRefreshInterceptor.finishRefresh(tokenManager)
        TokenManager.autoLogout(true)
    }
}
