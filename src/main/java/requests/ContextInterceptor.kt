package requests

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Attaches the application context to each request as its Context tag, so later interceptors and
 * event listeners can reach it from the call.
 */
class ContextInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().tag(Context::class.java, context).build())
}
