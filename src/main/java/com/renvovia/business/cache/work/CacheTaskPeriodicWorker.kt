/*
 * A WorkManager worker whose doWork does nothing and always returns success, so each run finishes
 * at once.
 */
package com.renvovia.business.cache.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class CacheTaskPeriodicWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {
    override fun doWork(): Result {
        return Result.success()
    }
}
