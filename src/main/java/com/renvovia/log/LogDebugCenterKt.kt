@file:JvmName("LogDebugCenterKt")

package com.renvovia.log

import com.bumptech.glide.c_2
import com.renvovia.android.library.http.client.HttpClientBuilder

import app.context.AppContext

import okhttp3.OkHttpClient

/**
 * Built once when this file's class loads and shared by every caller.
 */
val okHttpClient: OkHttpClient = c_2.g(
    HttpClientBuilder(AppContext.getApplication())
)
