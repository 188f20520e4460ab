/*
 * Schedules log cleanup for one directory through WorkManager. clean() packs the package and class
 * names of the app's RemoteWorkerService and the directory into input data. It then cancels work
 * tagged cleanTag and enqueues a CleanWorker that repeats every 8 hours, using cleanTag as both
 * its tag and its unique name.
 */
package com.renvovia.android.library.bee.runner

import android.content.ComponentName
import androidx.media3.common.a_2
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.Data as g_2
import androidx.work.WorkManager
import androidx.work.multiprocess.RemoteWorkerService
import androidx.work.PeriodicWorkRequest
import com.renvovia.android.library.bee.NBManager
import java.util.HashMap
import java.util.concurrent.TimeUnit

class ScheduleLogCleaner(dir: String) :
    NBLogCleaner {

    /**
     * Used both as the tag and as the unique work name in clean().
     */
    private val cleanTag: String =
        a_2.o("clean", dir)
    private val dir: String = dir

    override fun clean() {
        val componentName =
            ComponentName(NBManager.getContext().packageName, RemoteWorkerService::class.java.name)
        val map = HashMap<String, String>()
        map["androidx.work.impl.workers.RemoteListenableWorker.ARGUMENT_PACKAGE_NAME"] = componentName.packageName
        map["androidx.work.impl.workers.RemoteListenableWorker.ARGUMENT_CLASS_NAME"] = componentName.className
        map["dir"] = dir
        val data = g_2.Builder().putAll(map.toMap()).build()
        g_2.toByteArrayInternalV1(data)
        // Cancelling first puts any earlier request in a finished state, so the KEEP policy below
        // still enqueues the new request instead of keeping the old one.
        WorkManager.getInstance(NBManager.getContext()).cancelAllWorkByTag(cleanTag)
        val work =
            PeriodicWorkRequest.Builder(CleanWorker::class.java, 8, TimeUnit.HOURS).addTag(cleanTag).setInputData(data).build()
        WorkManager.getInstance(NBManager.getContext())
            .enqueueUniquePeriodicWork(cleanTag, ExistingPeriodicWorkPolicy.KEEP, work)
    }
}
