/*
 * Sends each OkHttp logging line to LogUtil.i under the "HttpLogInfo" tag.
 */
package app.log

import com.renvovia.log.utils.LogUtil

import okhttp3.logging.HttpLoggingInterceptor

class LogcatHttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        LogUtil.i("HttpLogInfo", message)
    }
}
