/*
 * Schedules a periodic WorkManager job that runs UploadWorker inside the app's RemoteWorkerService
 * process. The job carries the directory, the upload client class name and the interval in its
 * input data, under the keys the worker reads.
 */
package com.renvovia.android.library.bee.runner.upload

import android.content.ComponentName
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.multiprocess.RemoteWorkerService
import com.renvovia.android.library.bee.NBManager
import com.renvovia.android.library.bee.runner.NBLogUploader
import java.util.concurrent.TimeUnit

class WorkerScheduleUploader(private val dir: String, private val clazz: Class<out NBLogUploader.UploadClient>,
    private val interval: Long = 15 * 60) : NBLogUploader {

    /**
     * This string is both the tag and the unique work name, so each directory has at most one
     * schedule.
     */
    private val uploadTag = "upload" + dir
    override fun upload() {
        val componentName = ComponentName(NBManager.getContext().packageName, RemoteWorkerService::class.java.name)
        // The two RemoteListenableWorker arguments tell multiprocess WorkManager which package and
        // service to bind to run the worker.
        val inputData = Data.Builder()
            .putString("androidx.work.impl.workers.RemoteListenableWorker.ARGUMENT_PACKAGE_NAME", componentName.packageName)
            .putString("androidx.work.impl.workers.RemoteListenableWorker.ARGUMENT_CLASS_NAME", componentName.className)
            .putString("dir", dir)
            .putString("client", clazz.name)
            .putLong("interval", interval)
            .build()
        // The interval is in seconds, and the default of 900 equals WorkManager's 15-minute
        // minimum period. The first run waits 2 seconds in debug builds and 60 seconds otherwise.
        val uploadWorkRequest =
            PeriodicWorkRequest.Builder(UploadWorker::class.java, interval, TimeUnit.SECONDS).addTag(uploadTag)
                .setInitialDelay(if (NBManager.getConfig().debug) 2 else 60, TimeUnit.SECONDS)
                .setConstraints(Constraints.Builder().apply {
                    // The job runs only while a network connection is available.
                    setRequiredNetworkType(NetworkType.CONNECTED)
                }.build()).setInputData(inputData).build()
        // With REPLACE, calling upload again cancels the existing schedule for this directory and
        // starts the new one.
        WorkManager.getInstance(NBManager.getContext())
            .enqueueUniquePeriodicWork(uploadTag, ExistingPeriodicWorkPolicy.REPLACE, uploadWorkRequest)
    }
}
