// Stand-in for androidx.work.multiprocess.RemoteWorkManagerClient (work-multiprocess, not served): the
// RemoteWorkManager that WorkManagerImpl creates by name. Remote workers run in the app's own process
// here (see RemoteListenableWorker), so its requests go to the WorkManager of this process.
package androidx.work.multiprocess

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkContinuation
import androidx.work.WorkInfo
import androidx.work.WorkQuery
import androidx.work.WorkRequest
import androidx.work.Data
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import java.util.UUID

/**
 * Each call goes straight to the WorkManager of this process, whereas the library client binds to
 * a remote WorkManager service and sends requests over IPC.
 */
class RemoteWorkManagerClient(context: Context, private val workManager: WorkManagerImpl) : RemoteWorkManager() {

    /** A future that ends as the operation's result does. */
    private fun done(operation: Operation): ListenableFuture<Void> {
        val future = SettableFuture.create<Void>()
        val result = operation.result
        result.addListener({
            try {
                result.get()
                future.set(null)
            } catch (e: Exception) {
                future.setException(e.cause ?: e)
            }
        }, Runnable::run)
        return future
    }

    override fun enqueue(request: WorkRequest): ListenableFuture<Void> = done(workManager.enqueue(request))

    override fun enqueue(requests: List<WorkRequest>): ListenableFuture<Void> = done(workManager.enqueue(requests))

    override fun enqueue(continuation: WorkContinuation): ListenableFuture<Void> = done(continuation.enqueue())

    override fun enqueueUniqueWork(name: String, policy: ExistingWorkPolicy, work: List<OneTimeWorkRequest>): ListenableFuture<Void> =
        done(workManager.enqueueUniqueWork(name, policy, work))

    override fun enqueueUniquePeriodicWork(name: String, policy: ExistingPeriodicWorkPolicy, work: PeriodicWorkRequest): ListenableFuture<Void> =
        done(workManager.enqueueUniquePeriodicWork(name, policy, work))

    /**
     * Throws here, where the library returns a continuation; setProgress and setForegroundAsync
     * below also throw.
     */
    override fun beginWith(work: List<OneTimeWorkRequest>): RemoteWorkContinuation = throw UnsupportedOperationException("beginWith")

    override fun beginUniqueWork(name: String, policy: ExistingWorkPolicy, work: List<OneTimeWorkRequest>): RemoteWorkContinuation =
        throw UnsupportedOperationException("beginUniqueWork")

    override fun cancelWorkById(id: UUID): ListenableFuture<Void> = done(workManager.cancelWorkById(id))

    override fun cancelAllWorkByTag(tag: String): ListenableFuture<Void> = done(workManager.cancelAllWorkByTag(tag))

    override fun cancelUniqueWork(name: String): ListenableFuture<Void> = done(workManager.cancelUniqueWork(name))

    override fun cancelAllWork(): ListenableFuture<Void> = done(workManager.cancelAllWork())

    override fun getWorkInfos(query: WorkQuery): ListenableFuture<List<WorkInfo>> = workManager.getWorkInfos(query)

    override fun setProgress(id: UUID, data: Data): ListenableFuture<Void> = throw UnsupportedOperationException("setProgress")

    override fun setForegroundAsync(id: String, info: ForegroundInfo): ListenableFuture<Void> =
        throw UnsupportedOperationException("setForegroundAsync")
}
