/*
 * Downloads one URL into a file on a worker thread by streaming the response body into a ".temp"
 * file and renaming it once the copy completes. run drives download, and whether it succeeds or
 * throws any Throwable, run removes callback.key from the downloader's e map, so the entry is
 * dropped either way. Cancellation is checked through the volatile canceled flag before the
 * request and between reads.
 */
package app.download

import app.storage.Helpers

import callback.DownloadCallback

import com.google.firebase.messaging.r_2
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

import okhttp3.OkHttpClient
import okhttp3.Request

import okio.Buffer
import okio.buffer
import okio.sink

class FileDownloadTask(val manager: r_2, val url: String, val fileName: String, val callback: DownloadCallback?) : Runnable {

    /**
     * It is set from another thread. It is read before the request and before every 4096-byte
     * read, so a cancel stops the copy with an IOException.
     */
    @Volatile
    var canceled: Boolean = false

    @Throws(IOException::class)
    fun download(url: String, saveDir: File, fileName: String): File {
        if (this.canceled) {
            throw IOException(Helpers.concat2(url, " canceled")        )
        }

        val request = Request.Builder().url(url).build()
        val response = FirebasePerfOkHttpClient.execute((this.manager.a as OkHttpClient).newCall(request))
        if (!response.isSuccessful) {
            response.close()
            throw IOException("Unexpected code " + response.code + " for " + url)
        }
        response.header("content-type")
        // Writing under a ".temp" name keeps a partial download from taking fileName; for example,
        // "a.apk" streams into "a.apk.temp".
        val tempFile = File(saveDir, Helpers.concat2(fileName, ".temp"))
        val body = response.body
        val sink = tempFile.sink().buffer()
        if (body != null) {
            body.source().use { source ->
                sink.use {
                    val buffer = Buffer()
                    while (!this.canceled) {
                        val bytesRead = source.read(buffer, 4096L)
                        if (bytesRead == -1L) {
                            // At end of stream this leaves the use blocks, which closes the sink
                            // and the source, and then falls through to the rename.
                            return@use
                        }
                        sink.write(buffer, bytesRead)
                    }
                    throw IOException(url + " canceled")
                }
            }
        }
        val saveFile = File(saveDir, fileName)
        tempFile.renameTo(saveFile)
        return saveFile
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        try {
            this.download(this.url, this.manager.c as File, this.fileName)
            if (this.callback != null) {
                ((this.callback.downloader as r_2).e as ConcurrentHashMap<String, *>).remove(this.callback.key as String)
            }
        } catch (e: Throwable) {
            // a failed download is reported the same way: its pending entry is dropped
            if (this.callback != null) {
               val map =  ((this.callback.downloader as r_2).e as ConcurrentHashMap<String, *>)
                map.remove(this.callback.key as String)
            }
        }
    }
}
