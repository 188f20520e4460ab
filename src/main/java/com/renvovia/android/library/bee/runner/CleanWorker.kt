package com.renvovia.android.library.bee.runner

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The periodic work ScheduleLogCleaner enqueues: deletes the expired bee log files directly
 * inside the "dir" of its input data.
 */
class CleanWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val dir = inputData.getString("dir") ?: return Result.failure()
        val now = System.currentTimeMillis()
        withContext(Dispatchers.IO) {
            File(dir).walk().maxDepth(1)
                .filter { it.isLogFile() && it.isExpired(now) }
                .forEach { it.delete() }
        }
        return Result.success()
    }
}
