/*
 * Receives the outcome of the login route started by VesselJobHelper. Cancel and error each run
 * the adapter's own handling and then report null to the callback. Success broadcasts
 * EventBusRefreshData and then calls fetchUserInfo, so the callback receives whatever that fetch
 * delivers rather than the result intent.
 */
package com.renvovia.business.job

import android.content.Intent
import com.renvovia.business.bean.eventBus.EventBusRefreshData
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterRequest
import com.xiaojinzi.component.impl.RouterResult
import org.greenrobot.eventbus.EventBus

class LoginRouterCallback(val helper: VesselJobHelper, val callback: (Any?) -> Unit) :
    BiCallback.BiCallbackAdapter<Intent>() {

    override fun onCancel(request: RouterRequest?) {
        super.onCancel(request)
        callback.invoke(null)
    }

    override fun onError(errorResult: RouterErrorResult) {
        super.onError(errorResult)
        callback.invoke(null)
    }

    override fun onSuccess(result: RouterResult, intent: Intent) {
        EventBus.getDefault().post(EventBusRefreshData())
        helper.fetchUserInfo(callback)
    }
}
