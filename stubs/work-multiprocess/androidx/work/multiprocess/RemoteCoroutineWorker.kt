// Stand-in for androidx.work.multiprocess.RemoteCoroutineWorker (work-multiprocess, not served): runs
// doRemoteWork in a coroutine in this process.
package androidx.work.multiprocess

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class RemoteCoroutineWorker(context: Context, parameters: WorkerParameters) :
    RemoteListenableWorker(context, parameters) {

    private val job = Job()
    private val future: SettableFuture<Result> = SettableFuture.create()

    init {
        future.addListener({ a(this) }, taskExecutor.serialTaskExecutor)
    }

    abstract suspend fun doRemoteWork(): Result

    override fun startRemoteWork(): ListenableFuture<Result> {
        // doRemoteWork runs on Dispatchers.Default in this app's process, whereas the library runs
        // it in the process of the remote worker service.
        CoroutineScope(Dispatchers.Default + job).launch {
            try {
                future.set(doRemoteWork())
            } catch (t: Throwable) {
                future.setException(t)
            }
        }
        return future
    }

    final override fun onStopped() {
        super.onStopped()
        future.cancel(true)
    }

    companion object {
        /** Cancels the worker's coroutine once its future was cancelled. */
        @JvmStatic
        fun a(worker: RemoteCoroutineWorker) {
            if (worker.future.isCancelled) {
                worker.job.cancel()
            }
        }
    }
}
