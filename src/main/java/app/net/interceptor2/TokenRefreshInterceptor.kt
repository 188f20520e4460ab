/*
 * Detects logout and token-failure codes in response bodies and coordinates one shared token
 * refresh across concurrent requests. intercept reads a cloned copy of the body. A logout code
 * triggers auto-logout, while a token-failure code makes the first thread start a refresh and
 * every such thread block in waitRefreshToken. The static refreshing flag, guarded by refreshLock,
 * marks a refresh in progress, and the callbacks call finishRefresh to clear it and signal
 * refreshDone.
 */
package app.net.interceptor2

import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.log.utils.LogUtil
import app.context.AppContext
import login.LoginCache
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.io.InterruptedIOException
import java.nio.charset.Charset
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

class TokenRefreshInterceptor : Interceptor {

    /**
     * Waiting threads are released only when the success or failure callback calls finishRefresh.
     */
    fun tryRefreshToken(chain: Interceptor.Chain) {
        refreshing = true
        LogUtil.d("UbcTokenManager-Interceptor", "tryRefreshToken:" + chain.request().url)
        TokenManager.refreshToken().subscribe(RefreshSuccessCallback(this), RefreshFailureCallback(this))
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val responseBody = response.body
        val source = responseBody?.source()
        source?.request(Long.MAX_VALUE)
        val buffer = source?.buffer
        val clone = buffer?.clone()

        val bodyResult = clone?.readString(
            responseBody?.contentType()?.charset() ?: Charset.forName("utf-8")
        )

        try {
            val json = if (bodyResult != null) JSONObject(bodyResult) else null
            val ret = json?.get("ret")

            // A body that is not JSON or lacks "ret" throws JSONException, and the response passes
            // through unchanged.
            if (ret == HttpResponse.CODE_LOGOUT) {
                TokenManager.autoLogout(true)
            } else if (ret == HttpResponse.CODE_TOKEN_FAIL) {
                var shouldWait = false
                // Reading and setting the flag under one lock means only the first thread to see
                // the code starts a refresh; later ones find refreshing true and just wait.
                refreshLock.lock()
                try {
                    shouldWait = refreshing
                    refreshing = true
                } finally {
                    refreshLock.unlock()
                }
                if (shouldWait) {
                    return waitRefreshToken(chain, response)
                }

                tryRefreshToken(chain)
                return waitRefreshToken(chain, response)
            }
        } catch (e: JSONException) {
            // do nothing
        }
        return response
    }

    companion object {
        @Volatile
        @JvmField
        var refreshing = false

        @JvmField
        val refreshLock = ReentrantLock()

        @JvmField
        val refreshDone: Condition = refreshLock.newCondition()

        @JvmStatic
        fun finishRefresh(interceptor: TokenRefreshInterceptor) {
            refreshLock.lock()
            try {
                refreshing = false
                refreshDone.signalAll()
            } finally {
                refreshLock.unlock()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun waitRefreshToken(chain: Interceptor.Chain, response: Response): Response {
            LogUtil.d(
                "UbcTokenManager-Interceptor",
                "waitRefreshToken: " + chain.request().url
            )
            // Send time of the failed request, used below to tell whether a refresh finished after
            // it went out.
            val l1 = response.sentRequestAtMillis
            refreshLock.lock()
            try {
                // The loop rechecks the flag after each wakeup; on interrupt the response is
                // closed and the interrupt status restored before throwing.
                while (refreshing) {
                    try {
                        refreshDone.await()
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                        response.close()
                        throw InterruptedIOException("interrupted while waiting for token refresh")
                    }
                }
            } finally {
                refreshLock.unlock()
            }
            val l2 = System.currentTimeMillis()

            var checkResponse = response

            val loginCache = LoginCache.loginCache
            val tokenUpdateTime = AppCacheHelper.getLongPref(AppContext.getApplication(), "token_update_time")
            // Retries only for an update after sending and before waking, e.g. sent 1000, updated
            // 1500, woke 2000 retries; an update at 1000 returns the old response.
            if (tokenUpdateTime >= l1 + 1 && tokenUpdateTime < l2) {
                // Token被刷新，重新请求拿最新的数据
                LogUtil.d(
                    "UbcTokenManager-Interceptor",
                    "waitRefreshToken: token refresh success, retry request: " + chain.request().url
                )
                // Closes the stale response before proceeding again with the same request.
                response.close()
                checkResponse = chain.proceed(chain.request())
            } else {
                LogUtil.d(
                    "UbcTokenManager-Interceptor",
                    "waitRefreshToken: token refresh failed, return last response"
                )
            }
            return checkResponse
        }
    }
}
