package com.renvovia.common.net

import android.app.Application
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.renvovia.android.library.http.client.HttpClientBuilder
import installer.CronetInitState
import java.io.File
import org.chromium.net.CronetEngine

object  CronetHelper {
    /**
     * Completes asynchronously. The callback ends in either CronetHelperGetInterceptor2 or
     * onFailure, never both.
     */
    fun init(context: Application, callback: RetrofitInitCallback) {
        val availability = CronetInitState.availability
        Preconditions.checkNotNull(context, "Context must not be null")
        val source = TaskCompletionSource<Void?>()
        // Reads under the same lock the installer uses, so a finished install is seen.
        val installed = synchronized(CronetInitState.lock) {
            CronetInitState.installed
        }
        // Already installed: the source completes at once and no install thread starts.
        val task = if (installed != null) {
            source.setResult(null)
            source.task
        } else {
            // installation runs on its own thread and completes the source
            Thread(kotlinx.coroutines.selects.a_2(5, context, source)).start()
            source.task
        }
        task.continueWith {
            return@continueWith if (it.isSuccessful) {
                configureBuilder(context, CronetEngine.Builder(context)).build()
            } else {
                // A failed install rethrows its own exception, so onFailure receives the original
                // cause.
                throw it.exception!!
            }
        }.addOnSuccessListener(CronetHelperGetInterceptor2(callback)).addOnFailureListener {
           callback.onFailure(it)
        }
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
