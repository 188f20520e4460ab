/*
 * Posts the body through the view model's model and returns a new HttpResponse of the requested
 * type, with data filled from the raw reply's body; the steps match requestWithBody.
 */
package com.renvovia.components.adapter

import com.renvovia.common.net.model.HttpResponse
import com.renvovia.common.util.GsonUtils
import com.renvovia.components.base.LokiViewModel

/**
 * A separate JVM name keeps this String overload from clashing with the generic one.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("requestWithBodyCheckedString")
suspend fun LokiViewModel.requestWithBodyChecked(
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

suspend inline fun <reified T : Any> LokiViewModel.requestWithBodyChecked(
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
        this.data =
          if (T::class == String::class) data as T else
            runCatching { GsonUtils.gson.fromJson(data as String, T::class.java) }.getOrNull()
      }
  }
}
