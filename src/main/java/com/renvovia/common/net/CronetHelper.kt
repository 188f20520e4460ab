/*
 * Builds a Cronet engine on a task chain and hands it to a listener that rebuilds the shared
 * OkHttp and Retrofit setup around it. init starts from an already completed task and builds the
 * engine in a continuation using configureBuilder. The built engine goes to
 * CronetHelperGetInterceptor2, and any exception goes to an ActionCallback; both hold the caller's
 * callback.
 */
package com.renvovia.common.net

import android.app.Application
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.renvovia.ActionCallback
import com.renvovia.android.library.http.client.HttpClientBuilder
import java.io.File
import org.chromium.net.CronetEngine

object  CronetHelper {
    fun init(context: Application, callback: NetInitCallback) {
        Preconditions.checkNotNull(context, "Context must not be null")
        val source = TaskCompletionSource<Void?>()
        // The Cronet provider is embedded in the app, so there is nothing to install first.
        source.setResult(null)
        val task = source.task
        task.continueWith {
            return@continueWith if (it.isSuccessful) {
                // The engine is built inside the continuation, so an exception thrown while
                // building fails the resulting task and reaches the failure listener.
                configureBuilder(context, CronetEngine.Builder(context)).build()
            } else {
                // Rethrowing makes the continuation task fail, so the failure listener rather than
                // the success listener runs.
                throw it.exception!!
            }
        }.addOnSuccessListener(CronetHelperGetInterceptor2(callback)).addOnFailureListener(ActionCallback(callback, 0))
    }

    fun configureBuilder(
        context: Application,
        builder: CronetEngine.Builder
    ): CronetEngine.Builder {
        return builder.enableBrotli(true)
            .setStoragePath(File(context.cacheDir, "cronet_cache").apply {
                mkdirs()
            }.path)
            .enableHttpCache(3, 10L * 1024 * 1024)
            .setUserAgent(HttpClientBuilder.userAgent)
            .addQuicHint("api-shop-in.store-one.example", 443, 443)
            .addQuicHint("api-shop-mx.store-one.example", 443, 443)
            .addQuicHint("api-shop-uk.store-one.example", 443, 443)
            .addQuicHint("api-shop-us.store-one.example", 443, 443)
            .addQuicHint("api-shop-in.store-two.example", 443, 443)
            .addQuicHint("api-shop-iq.store-two.example", 443, 443)
    }
}
