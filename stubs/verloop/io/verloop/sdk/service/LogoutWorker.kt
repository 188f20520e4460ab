// Stand-in for io.verloop.sdk.service.LogoutWorker (Verloop chat SDK, not served): there is no chat
// server to end the session on, so the work only reads its client id (a) and finishes.
package io.verloop.sdk.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class LogoutWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    @JvmField val a: String? = params.inputData.getString("CLIENT_ID")

    override fun doWork(): Result = Result.success()
}
