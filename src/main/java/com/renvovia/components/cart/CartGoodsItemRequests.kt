/*
 * Two helpers send a request through the view model's apiService, one as GET and one as POST. Each
 * builds a fresh HttpResponse<String> and passes it with the raw response to helper calls before
 * setting its data.
 */
package com.renvovia.components.cart

import com.google.android.gms.measurement.internal.i5_2
import com.google.gson.Gson
import com.renvovia.common.net.model.HttpResponse
import com.renvovia.components.adapter.asString
import com.renvovia.components.base.LokiViewModel

/**
 * 以 GET 方式请求，参数值转为字符串，响应数据按字符串返回
 */
internal suspend fun getWithParams(
    model: LokiViewModel,
    urlPath: String,
    params: Map<String, Any?>?,
): HttpResponse<String> {
    val response = model.apiService.get(
        urlPath,
        params?.mapValues {
            // Each param value is turned into a string with asString. Null values stay null, and a
            // null map is passed on as null.
            it.value?.asString()
        }
    )
    val gson = Gson()
    val result = HttpResponse<String>()
    result.data = if (i5_2.x(response, result, String::class.java, String::class.java)) {
        response.data as String
    } else {
        gson.fromJson(response.data, String::class.java)
    }
    return result
}

/**
 * 以 POST 方式请求，响应数据按字符串返回
 */
internal suspend fun postWithParam(
    model: LokiViewModel,
    urlPath: String,
    param: Any,
): HttpResponse<String> {
    val response = model.apiService.post(urlPath, param)
    val gson = Gson()
    val result = HttpResponse<String>()
    val data = i5_2.h(response, result) as String?
    if (data != null) {
        result.data = if (String::class.java != String::class.java) gson.fromJson(data, String::class.java) else data
    }
    return result
}
