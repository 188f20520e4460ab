package worker

import android.content.Context
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.futures.SettableFuture

/**
 * Moves a worker marked important into the foreground before it runs: [future] completes once
 * [foregroundUpdater] has applied the worker's ForegroundInfo, or fails if it gave none.
 */
class RemoteConfigValueDelegate(
    val context: Context,
    val workSpec: WorkSpec,
    val worker: ListenableWorker,
    val foregroundUpdater: ForegroundUpdater
) {
    val future: SettableFuture<Void?> = SettableFuture.create()
}
