/*
 * Resumes a restock reminder request that was interrupted by a login prompt.
 */
package com.renvovia.details.upgrade.fragment.helper

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import com.renvovia.business.body.details.SkuSubscribeReq
import com.renvovia.details.upgrade.fragment.GoodsDetailFragmentV2
import com.xiaojinzi.component.bean.ActivityResult
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.RouterResult
import kotlinx.coroutines.launch

/**
 * Subscribes the sku once the login page returns with RESULT_OK.
 */
class SkuSubscribeCallback(
    val request: SkuSubscribeReq,
    val fragment: GoodsDetailFragmentV2
) : BiCallback.BiCallbackAdapter<ActivityResult>() {
    /**
     * Other result codes, such as a cancelled login, drop the request. On RESULT_OK it launches
     * DetailViewHelperSkuSubscribe1 in the fragment's lifecycle scope.
     */
    override fun onSuccess(result: RouterResult, t: ActivityResult) {
        if (t.resultCode == Activity.RESULT_OK) {
            fragment.lifecycleScope.launch(block = DetailViewHelperSkuSubscribe1(request, fragment))
        }
    }
}
