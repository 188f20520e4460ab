// Stand-in for androidx.work.multiprocess.RemoteWorkerService (work-multiprocess, not served): remote
// workers run in the app's own process here, so nothing binds to this service.
package androidx.work.multiprocess

import android.app.Service
import android.content.Intent
import android.os.IBinder

class RemoteWorkerService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
