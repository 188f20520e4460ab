package com.renvovia.business.jsbridge

import android.app.Activity
import com.xiaojinzi.component.bean.ActivityResult
import app.vessel.bridge.BridgeCallback
import com.renvovia.vessel.component.bridge.dsbridge.BridgeResponder
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterRequest
import com.xiaojinzi.component.impl.RouterResult

/**
 * Answers the page that opened another page once that page closes: success when it finished with
 * RESULT_OK, failure when it was cancelled or could not be opened.
 */
class NavigateCallback(
    private val handler: BridgeCallback,
    vessel: CommonVesselInterface
) : BiCallback<ActivityResult> {
    override fun onSuccess(result: RouterResult, activityResult: ActivityResult) {
        (handler as BridgeResponder).complete(
            CommonVesselInterface.Result(activityResult.resultCode == Activity.RESULT_OK, null).toString()
        )
    }

    override fun onError(errorResult: RouterErrorResult) {
        (handler as BridgeResponder).complete(CommonVesselInterface.Result(false, null).toString())
    }

    override fun onCancel(originalRequest: RouterRequest) {
        (handler as BridgeResponder).complete(CommonVesselInterface.Result(false, null).toString())
    }
}
