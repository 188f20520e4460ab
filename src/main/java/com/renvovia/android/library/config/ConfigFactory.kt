/*
 * Builds a shared object on demand: kind 0 gives a new Gson, and any other kind gives an OkHttp
 * client built through ClientUtils with a 20 connect timeout and logging that follows debug mode.
 */
package com.renvovia.android.library.config

import com.google.gson.Gson
import com.bumptech.glide.ClientUtils
import com.renvovia.android.library.http.client.HttpClientBuilder

class ConfigFactory(private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when(kind){
            0 -> {
                return Gson()
            }
            else -> {
                return ClientUtils.createOkHttpClient(
                    HttpClientBuilder(LibraryConfig.application).apply {
                        connectTimeout = 20L
                        loggingEnabled = LibraryConfig.debugMode
                    }
                )
            }
        }
    }
}
