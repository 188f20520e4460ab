// Stand-in for androidx.work.multiprocess.RemoteListenableWorker (work-multiprocess, not served): the
// work runs in this process instead of in the service the input data names.
package androidx.work.multiprocess

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture

abstract class RemoteListenableWorker(context: Context, workerParams: WorkerParameters) :
    ListenableWorker(context, workerParams) {

    abstract fun startRemoteWork(): ListenableFuture<Result>

    override fun startWork(): ListenableFuture<Result> = startRemoteWork()
}
