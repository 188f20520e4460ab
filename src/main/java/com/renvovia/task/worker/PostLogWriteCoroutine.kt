/*
 * Serializes one TrackingBean to JSON, stores it as a new file under filesDir/log_cache, and
 * builds a LogUploadWorker request for that file's path. The context comes from
 * TrackingLogger.sharedRef; when that reference has been cleared, nothing is written or scheduled.
 * Each call makes its own file and its own one-time request, so events upload independently.
 */
package com.renvovia.task.worker

import android.content.Context
import android.text.TextUtils

import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.multiprocess.v_2

import com.google.gson.Gson
import com.renvovia.task.bean.TrackingBean

import java.io.File
import java.io.IOException
import java.lang.ref.Reference
import java.nio.charset.Charset

import kotlin.io.use

import okio.buffer
import okio.sink

internal class PostLogWriteCoroutine(
    private val data: TrackingBean
)  {

    fun run() {
        // Only the cast to Reference is checked at run time; the Context type argument is not.
        @Suppress("UNCHECKED_CAST")
        val contextRef: Reference<Context> = TrackingLogger.sharedRef as Reference<Context>
        val context = contextRef.get()

        if (context != null) {
            val json = Gson().toJson(data)
            val dir = File("${context.filesDir.absolutePath}${File.separator}log_cache")
            if(!dir.exists()) {
                // mkdir makes one level only, which is enough because filesDir itself already
                // exists.
                dir.mkdir()
            }

            // The file name is the current time in milliseconds plus ".ur", with a numeric
            // suffix added when that name is already taken. createNewFile claims the name
            // atomically, so two writes in the same millisecond on other threads get two files.
            val millis = System.currentTimeMillis()
            var seq = 0
            var fileName =  "${dir.absolutePath}${File.separator}${millis}.ur"
            while (!File(fileName).createNewFile()) {
                seq++
                fileName = "${dir.absolutePath}${File.separator}${millis}_${seq}.ur"
            }
            val file =  File(fileName)

            // An IOException is only printed, and the file created above is still passed to the
            // worker.
            try {
                file.sink().buffer().use {
                    it.writeString(json, Charset.forName("UTF-8"))
                    it.flush()
                }
            }
            catch (e: IOException) {
                e.printStackTrace()
            }

            if(!TextUtils.isEmpty(fileName)) {

                // The worker reads the path back under this same key.
                val workRequest =  OneTimeWorkRequestBuilder<LogUploadWorker>()
                    .setInputData(
                        Data.Builder()
                            .putString("worker_key_log_file_path", fileName)
                            .build())
                    .build()

                // The built request is handed to v_2, obtained from this context.
                v_2.b(context).a(workRequest)
            }
        }

    }
}
