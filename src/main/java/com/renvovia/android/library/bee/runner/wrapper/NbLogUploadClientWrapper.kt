package com.renvovia.android.library.bee.runner.wrapper

import com.renvovia.android.library.bee.runner.NBLogUploader
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/** Sends one event log file to the event log host; no host set means nothing is sent yet. */
class NbLogUploadClientWrapper : NBLogUploader.UploadClient {

    override fun uploadFile(file: File): Boolean = postLogFile(url, file)

    companion object {
        @Volatile
        @JvmStatic
        var url: String? = null
    }
}

private val uploadClient by lazy { OkHttpClient() }

/** POSTs [file] as JSON lines to [url]; true once the host answered with success. */
internal fun postLogFile(url: String?, file: File): Boolean {
    if (url.isNullOrEmpty() || !file.isFile) return false
    val request = Request.Builder()
        .url(url)
        .post(file.asRequestBody("application/json".toMediaType()))
        .build()
    return runCatching { uploadClient.newCall(request).execute().use { it.isSuccessful } }.getOrDefault(false)
}
