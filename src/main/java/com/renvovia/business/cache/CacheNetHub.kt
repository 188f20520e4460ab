package com.renvovia.business.cache

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.renvovia.business.api.CommonApi

class CacheNetHub {

    /**
     * The delayed "preLoading" run that PreloadingScheduler enqueues: asks the server for the
     * preloading data again through the scheduler's shared api client.
     */
    class PreloadingWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

        override fun doWork(): Result {
            return try {
                PreloadingScheduler.repositoryManager.value.obtainApi(CommonApi::class.java).preloading().blockingFirst()
                Result.success()
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure()
            }
        }
    }
}
