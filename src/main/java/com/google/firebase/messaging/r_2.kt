package com.google.firebase.messaging

import android.content.Context
import app.context.AppUtils
import app.download.NamedThreadFactory
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * File downloader over one directory: a is the http client, b numbers the worker threads, c is the
 * directory, d runs the download tasks and e holds the running tasks by url.
 */
class r_2(context: Context, @JvmField val c: File) {

    @JvmField
    val a: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    @JvmField
    val b = AtomicInteger(1)

    @JvmField
    val d = ThreadPoolExecutor(2, 2, 60L, TimeUnit.SECONDS, LinkedBlockingQueue(), NamedThreadFactory(this, 0))

    @JvmField
    val e = ConcurrentHashMap<String, Any>()

    init {
        d.allowCoreThreadTimeOut(true)
    }

    /** The downloaded file of [url], or null when it is not (fully) downloaded. */
    fun b(url: String): File? {
        val file = File(c, c(url))
        return if (file.exists()) file else null
    }

    companion object {
        /** The name under which the file of [url] is stored. */
        @JvmStatic
        fun c(url: String): String = AppUtils.md5Hex(url)
    }
}
