/*
 * Starts preloading in two ways. It fires an immediate POST to the preLoading endpoint, whose
 * reply is closed unread. It also enqueues a unique WorkManager job that runs
 * CacheNetHub.PreloadingWorker later, once the network is connected.
 */
package com.renvovia.business.cache

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import apihost.ApiHostProvider
import app.context.AppContext
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.renvovia.common.net.RetrofitHelper
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

abstract class PreloadingScheduler {

    companion object {

        /**
         * The client factory is built only on first access to value.
         */
        @JvmField
        val repositoryManager = lazy { apiclient.ApiClientFactory() }

        @JvmStatic
        fun schedulePreloading() {

            // Asynchronous POST with an empty JSON object body; the handler ignores failures and
            // only closes the response.
            FirebasePerfOkHttpClient.enqueue(
                RetrofitHelper.getClient().newCall(
                    Request.Builder()
                        .url(ApiHostProvider.instance.host() + "/n/api/buyer/guide/user/index/preLoading")
                        .post("{}".toRequestBody())
                        .build()
                ),
                VLoginResponseHandler()
            )

            // Unique work named preLoading with REPLACE: calling this again cancels any pending
            // job and restarts the random delay.
            WorkContinuationImpl(
                WorkManagerImpl.getInstance(AppContext.getApplication()),
                "preLoading",
                ExistingWorkPolicy.REPLACE,
                listOf(
                    OneTimeWorkRequest.Builder(
                        CacheNetHub.PreloadingWorker::class.java
                    )
                        // The first run is delayed by 30 to 60 minutes.
                        .setInitialDelay(Random.nextLong(30, 60), TimeUnit.MINUTES)
                        .addTag("preLoading")
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        )
                        .build()
                ),
                null
            ).enqueue()
        }


    }

}
