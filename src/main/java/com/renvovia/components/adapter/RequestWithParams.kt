/*
 * Sends a GET through the view model's model, with each of the query map's values converted by
 * asString, and returns a new HttpResponse whose data holds the body, either unchanged for String
 * or parsed by Gson for other types.
 */
package com.renvovia.components.adapter

import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.base.LokiViewModel

@Suppress("UNCHECKED_CAST")
@JvmName("requestWithParamsString")
suspend fun LokiViewModel.requestWithParams(
    urlPath: String,
    params: Map<*, *>?,
    retryOnNetworkError: Boolean?
): HttpResponse<String> {

    val httpResponse = model.get(
      urlPath,
      params?.mapValues { e -> e.value?.run { asString() } },
      retryOnNetworkError
    )
    return HttpResponse<String>().copyFromException(httpResponse).apply {
        httpResponse.data
          ?.let { data ->
              this.data = if (String::class == String::class) data else
                  runCatching { GsonUtils.gson.fromJson(data, String::class.java) }.getOrNull()
          }
    }
}

suspend inline fun <reified T : Any> LokiViewModel.requestWithParams(
  urlPath: String,
  params: Map<*, *>?,
  retryOnNetworkError: Boolean?
): HttpResponse<T> {

    val httpResponse = model.get(urlPath,
      params?.mapValues { e -> e.value?.run { asString() } },
      retryOnNetworkError)
    return HttpResponse<T>().copyFromException(httpResponse).apply {
        httpResponse.data
            ?.let { data ->
                this.data = if (T::class == String::class) data as T else
                    runCatching { GsonUtils.gson.fromJson(data as String, T::class.java) }.getOrNull()
            }
    }
}
