package com.renvovia.vessel.http

import app.context.AppUtils
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Writes a vessel download into dirPath/fileName (the url's MD5 when no name is given), first to a
 * temp file that is renamed once complete. A failed request or write is reported, passed to
 * onError, and then completes the callback like a finished one.
 */
class DownloadResponseCallback(
    private val url: String,
    private val dirPath: String,
    private val fileName: String?,
    private val callback: HttpCallback
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        fail(e, "request")
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            response.use {
                if (!it.isSuccessful) throw IOException("HTTP " + it.code)
                val dir = File(dirPath)
                dir.mkdirs()
                val target = File(dir, fileName ?: AppUtils.md5Hex(url))
                val temp = File(dir, target.name + ".tmp")
                temp.outputStream().use { out -> it.body!!.byteStream().copyTo(out) }
                if (target.exists()) target.delete()
                if (!temp.renameTo(target)) throw IOException("rename failed: " + target.path)
            }
            callback.onComplete()
        } catch (e: Exception) {
            fail(e, "write")
        }
    }

    private fun fail(e: Exception, scene: String) {
        HttpDownloader.reportDownloadFailure(url, dirPath, fileName, e, scene)
        callback.onError(e.message ?: e.javaClass.name)
        callback.onComplete()
    }
}
