/*
 * Extends the default writer so that each log file, once written, is handed straight to
 * WorkManager for upload. The write path matches the parent's; afterwards, upload enqueues a
 * one-time BeeLogUploadWorker request that waits for a connected network.
 */
package com.renvovia.android.library.bee.runner

import android.content.ComponentName
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.multiprocess.RemoteWorkManager
import androidx.work.multiprocess.RemoteWorkerService
import com.renvovia.android.library.bee.NBManager as NB
import java.io.File

class ImmediateUploadDefaultNBLogWriter(private val dir: String, private val clazz: Class<out NBLogUploader.UploadClient>) :
    DefaultNBLogWriter(dir) {
    private fun upload(destFile: File) {
        if (!destFile.exists() && !destFile.isFile) {
            return
        }
        // The two RemoteListenableWorker argument keys tell the multiprocess library which service
        // component hosts the remote worker: RemoteWorkerService in this app's own package.
        val workerClassName = RemoteWorkerService::class.java.name
        val pkg = NB.context.packageName
        val serviceName = ComponentName(pkg, workerClassName)
        val inputData = Data.Builder()
            .putString("androidx.work.impl.workers.RemoteListenableWorker.ARGUMENT_PACKAGE_NAME", serviceName.packageName)
            .putString("androidx.work.impl.workers.RemoteListenableWorker.ARGUMENT_CLASS_NAME", serviceName.className)
            .putString("worker_key_log_file_path", destFile.path)
            .putString("dir", dir)
            .putString("client", clazz.name)
            .build()
        val workRequest = OneTimeWorkRequest.Builder(BeeLogUploadWorker::class.java).setInputData(inputData).setConstraints(
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        ).build()
        RemoteWorkManager.getInstance(NB.context).enqueue(workRequest)
    }

    override fun write(any: Any) {
        executor.submit(Runnable {
            val targetDirFile = File(dir)
            try {
                val logString = NB.gson.toJson(any)
                val fileName = System.currentTimeMillis().toString().plus(logIndex.getAndIncrement()).plus(LogRunner.LOG_EXT)
                // The upload is enqueued on the writer thread only after the rename, so the worker
                // gets the final file path.
                writeFile(logString, targetDirFile, fileName).apply {
                    upload(this)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

}
