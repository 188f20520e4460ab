/*
 * Runs as a WorkManager job that starts a token refresh and routes its result and error to the
 * quiet-refresh callbacks held by TokenManager.
 */
package com.renvovia.android.infrastructure.component.biz.token

import android.content.Context
import androidx.annotation.Keep
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.renvovia.log.utils.LogUtil
import app.net.interceptor2.TokenManager

@Keep
class DelayRefreshTokenWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    override fun doWork(): Result {
        LogUtil.d("UbcTokenManager", "quietRefreshToken")
        TokenManager.refreshToken()
            .subscribe(
                TokenManager.onQuietRefreshResult,
                TokenManager.onQuietRefreshError
            )
        // Success is returned right after subscribing, so the job does not wait on the refresh
        // outcome.
        return Result.success()
    }
}
