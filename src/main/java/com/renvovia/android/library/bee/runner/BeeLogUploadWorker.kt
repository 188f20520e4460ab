/*
 * Runs in a remote WorkManager process to upload one log file: it reads the file path and an
 * uploader class name from the input data, renames the file with a ".upload" suffix to mark it in
 * progress, and builds the uploader by reflection. A failed upload is retried until the attempt
 * limit, after which the file gets its original name back; a successful upload deletes it.
 */
package com.renvovia.android.library.bee.runner

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteCoroutineWorker
import java.io.File

class BeeLogUploadWorker(context: Context, private val workerParams: WorkerParameters) :
    RemoteCoroutineWorker(context, workerParams) {

    companion object {
        const val RETRY_TIMES = 3
    }

    override suspend fun doRemoteWork(): ListenableWorker.Result {
        val clientName = workerParams.inputData.getString("client")
        val originFilePath = inputData.getString("worker_key_log_file_path")
        if (originFilePath.isNullOrEmpty() || clientName.isNullOrEmpty()) return ListenableWorker.Result.failure()
        val originFile = File(originFilePath)
        var processFile = File(originFilePath + ".upload")
        // On a retry the original is already gone, so the existing ".upload" file is reused; if
        // the rename fails, the original is uploaded under its own name.
        if (originFile.exists() && !originFile.renameTo(processFile)) {
            processFile = originFile
        }
        if (!processFile.exists()) return ListenableWorker.Result.failure()
        // The client class must have a public no-argument constructor.
        val result = (Class.forName(clientName).newInstance() as NBLogUploader.UploadClient).uploadFile(processFile)
        // Runs with runAttemptCount 0, 1 and 2 ask for a retry; the run with runAttemptCount 3
        // fails for good.
        if (runAttemptCount < RETRY_TIMES && !result) {
            return ListenableWorker.Result.retry()
        }
        if (!result) {
            processFile.renameTo(originFile)
            return ListenableWorker.Result.failure()
        }
        processFile.delete()
        return ListenableWorker.Result.success()
    }

}
