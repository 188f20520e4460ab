/*
 * Re-issues a SKU subscription after a routed activity returns, using the request held from
 * construction.
 */
package com.renvovia.details.upgrade.fragment

import android.app.Activity
import com.renvovia.business.body.details.SkuSubscribeReq
import com.xiaojinzi.component.bean.ActivityResult
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.RouterResult

class SkuSubscribeCallback(
    private val fragment: GoodsDetailFragment,
    private val request: SkuSubscribeReq
) : BiCallback.BiCallbackAdapter<ActivityResult>() {
    override fun onSuccess(result: RouterResult, t: ActivityResult) {
        // Only RESULT_OK triggers it; a cancelled or other result does nothing.
        if (t.resultCode == Activity.RESULT_OK) {
            fragment.skuSubscribe(request)
        }
    }
}
