// Stand-in for androidx.work.multiprocess.RemoteListenableDelegatingWorker (work-multiprocess, not
// served): WorkManager runs a remote worker's request through this class, named by the request; the
// worker it names runs here, in the app's own process (see RemoteListenableWorker).
package androidx.work.multiprocess

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture

class RemoteListenableDelegatingWorker(context: Context, private val parameters: WorkerParameters) :
    ListenableWorker(context, parameters) {

    private var delegate: ListenableWorker? = null

    override fun startWork(): ListenableFuture<Result> {
        val name = inputData.getString(ARGUMENT_REMOTE_LISTENABLE_WORKER_NAME)
        val worker = Class.forName(name!!).getConstructor(Context::class.java, WorkerParameters::class.java)
            .newInstance(applicationContext, parameters) as ListenableWorker
        delegate = worker
        return worker.startWork()
    }

    override fun onStopped() {
        delegate?.stop(stopReason)
    }

    companion object {
        const val ARGUMENT_REMOTE_LISTENABLE_WORKER_NAME =
            "androidx.work.multiprocess.RemoteListenableDelegatingWorker.ARGUMENT_REMOTE_LISTENABLE_WORKER_NAME"
    }
}
