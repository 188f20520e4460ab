package com.renvovia.components.base

import android.app.Application
import com.renvovia.common.mvvm.MvvmBaseViewModel
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.adapter.asString
import kotlinx.coroutines.coroutineScope

/**
 * Typed handle to the LokiModel passed to the base class.
 */
abstract class LokiViewModel(application: Application) :
    MvvmBaseViewModel<LokiModel>(application, LokiModel(application)) {
    val model = holder as LokiModel

    /** Loads the page data up front; pages that request with their own parameters keep it empty. */
    open fun loadData() {
    }

    /**
     * get 请求
     *
     * @param urlPath 接口地址
     * @param params 动态接口请求参数
     */
    suspend inline fun <reified T> get(
        urlPath: String, params: Map<String, Any?>? = null, retryOnNetworkError: Boolean? = null
    ): HttpResponse<T> = coroutineScope {
        // Converts every value to its string form; null values and a null map stay null. mapValues
        // keeps entry order.
        val newParams = params?.mapValues { it.value?.asString() } as LinkedHashMap<String, String?>?
        val rsp = model.get(urlPath, newParams, retryOnNetworkError)
        // The response is always returned; data is set only when the cast result is non-null.
        HttpResponse<T>().also {
            (android.support.v4.media.session.a_2.i(rsp, it) as String?)?.let { body ->
                // String results are passed through, anything else is parsed from JSON
                it.data = if (T::class.java == String::class.java) {
                    rsp.data as T
                } else {
                    // A parse failure, or rsp.data not being a String, yields null data instead of
                    // throwing.
                    runCatching { GsonUtils.gson.fromJson(rsp.data as String, T::class.java) }.getOrNull()
                }
            }
        }
    }

    /**
     * post 请求
     *
     * @param urlPath 接口地址
     * @param param 动态接口请求参数
     */
    suspend inline fun <reified T> post(
        urlPath: String, param: Any?, retryOnNetworkError: Boolean? = null
    ): HttpResponse<T> = coroutineScope {
        val rsp = model.post(urlPath, param, retryOnNetworkError)
        HttpResponse<T>().also {
            (android.support.v4.media.session.a_2.i(rsp, it) as String?)?.let { body ->
                // String results are passed through, anything else is parsed from JSON
                it.data = if (T::class.java == String::class.java) {
                    body as T
                } else {
                    // Invalid JSON yields null data instead of throwing.
                    runCatching { GsonUtils.gson.fromJson(body, T::class.java) }.getOrNull()
                }
            }
        }
    }
}
