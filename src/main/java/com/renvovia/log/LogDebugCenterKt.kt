/*
 * Builds one file-level OkHttpClient through ClientUtils from an HttpClientBuilder over the
 * application object.
 */
@file:JvmName("LogDebugCenterKt")

package com.renvovia.log

import com.bumptech.glide.ClientUtils
import com.renvovia.android.library.http.client.HttpClientBuilder

import app.context.AppContext

import okhttp3.OkHttpClient

val okHttpClient: OkHttpClient = ClientUtils.createOkHttpClient(
    HttpClientBuilder(AppContext.getApplication())
)
