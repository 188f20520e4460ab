/*
 * Uploads one cached log file, named by the path in its input data, through
 * TrackingClient.sendEvent and tells WorkManager whether to retry. PostLogWriteCoroutine writes
 * that file and passes its path under the same "worker_key_log_file_path" key, so both keys must
 * stay equal.
 */
package com.renvovia.task.worker

import android.content.Context
import android.text.TextUtils

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.renvovia.task.TrackingClient

import java.io.File
import java.io.IOException
import java.nio.charset.Charset

import kotlin.io.use

import okio.buffer
import okio.source

import retrofit2.Response

class LogUploadWorker(
    appContext: Context,
    workerParams: WorkerParameters
):  CoroutineWorker(appContext, workerParams){

    override suspend fun doWork(): ListenableWorker.Result {

        val fileAbsolutePath = inputData.getString("worker_key_log_file_path")

        // A missing or empty path, or a file that is already gone, fails at once with no retry,
        // since there is nothing to send.
        if(TextUtils.isEmpty(fileAbsolutePath)) {
            return Result.failure()
        }

        val file = File(fileAbsolutePath!!)
        if(!file.exists()) {
            return Result.failure()
        }

        var fileToString = ""
        if (file.exists() && file.canRead()) {
            try {
                file.source().buffer().use {
                    fileToString = it.readString(Charset.forName("UTF-8"))
                }
            }catch (e: IOException){
                e.printStackTrace()
            }
        }

        var response: Response<*>? = null
        // Any throwable from the send leaves response null, which counts the same as an
        // unsuccessful reply.
        try {
            response =  TrackingClient.sendEvent(fileToString)
        }catch (e: Throwable){
            e.printStackTrace()
        }

        val msg = response.toString()

        // runAttemptCount is 0 on the first run, so failures on runs 0, 1 and 2 retry; a failure
        // on run 3 deletes the file and gives up, as a success also does.
        return if((runAttemptCount < 3) && (response == null || !response.isSuccessful)) {
            Result.retry()
        } else if(response != null && response.isSuccessful) {
            file.delete()
            return Result.success()
        }else {
            file.delete()
            return Result.failure()
        }

    }
}
