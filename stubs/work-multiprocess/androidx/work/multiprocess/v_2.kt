// Stand-in for work-multiprocess's remote WorkManager client (not served): b(context) gives the
// client and a(request) enqueues the request with WorkManager in this process.
package androidx.work.multiprocess

import android.content.Context
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.WorkRequest

class v_2 private constructor(private val context: Context) {
    fun a(request: WorkRequest): Operation = WorkManager.getInstance(context).enqueue(request)

    companion object {
        @JvmStatic
        fun b(context: Context): v_2 = v_2(context.applicationContext)
    }
}
