/*
 * Posts the given body through the view model's model and rebuilds the reply as a new HttpResponse
 * of the caller's type, carrying over what copyFromException takes from the raw reply and filling
 * data from its body.
 */
package com.renvovia.components.adapter

import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.base.LokiViewModel

/**
 * String overload with its own JVM name; the body is stored unchanged.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("requestWithBodyString")
suspend fun LokiViewModel.requestWithBody(
  urlPath: String,
  param: Any,
  retryOnNetworkError: Boolean?
): HttpResponse<String> {

  val httpResponse = model.post(
    urlPath,
    param,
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

suspend inline fun <reified T : Any> LokiViewModel.requestWithBody(
  urlPath: String,
  param: Any,
  retryOnNetworkError: Boolean?
): HttpResponse<T> {

  val httpResponse = model.post(
    urlPath,
    param,
    retryOnNetworkError
  )
  return HttpResponse<T>().copyFromException(httpResponse).apply {
    httpResponse.data
      ?.let { data ->
        this.data = if (T::class == String::class) data as T else
          runCatching { GsonUtils.gson.fromJson(data as String, T::class.java) }.getOrNull()
      }
  }
}
