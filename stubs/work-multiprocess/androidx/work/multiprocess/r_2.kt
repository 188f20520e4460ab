// Stand-in for work-multiprocess's remote dispatcher (not served): f(service, callback) runs one
// request against the remote service and answers on callback.
package androidx.work.multiprocess

import android.os.RemoteException

interface r_2 {
    @Throws(RemoteException::class)
    fun f(o: Any?, callback: o_2)
}
