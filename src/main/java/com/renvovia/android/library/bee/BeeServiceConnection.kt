/*
 * Once the tracking service binds, its binder interface is wrapped in a dynamic CaptureListener
 * proxy with InvocationProxyHandler targeting it, and stored in NBClient.client. Queued work then
 * drains in order: pending params are posted, the page is reported, then pending tasks run. On
 * disconnect the client is cleared and a rebind is scheduled.
 */
package com.renvovia.android.library.bee

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.renvovia.library.BeeStub
import com.renvovia.library.CaptureListener
import java.lang.reflect.Proxy

class BeeServiceConnection : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        val clientProxy = Proxy.newProxyInstance(
            CaptureListener::class.java.classLoader,
            arrayOf(CaptureListener::class.java),
            InvocationProxyHandler().apply {  target = BeeStub.asInterface(binder) }
        )
        NBClient.client= clientProxy as CaptureListener

        //处理待处理参数
        synchronized(NBClient) {
            NBClient.pendingParams.entries.forEach { entry ->
                NBClient.post(androidx.activity.d_2(entry, 13))
            }
        }

        NBClient.reportPage()

        NBClient.client!!
        synchronized(NBClient){
            // Tasks are polled one at a time while the NBClient lock is held, so a task queued by
            // a running task on this thread also runs before the loop ends.
            while (NBClient.pendingTasks.isNotEmpty()) {
                NBClient.pendingTasks.poll()?.run()
            }
        }

    }

    override fun onServiceDisconnected(name: ComponentName?) {
        NBClient.client = null
        // After a disconnect, the service is bound again 2000 ms later on the main handler.
        NBClient.mainHandler.postDelayed(
            { NBClient.bindTrackingService() },
            2000
        )
    }

}
