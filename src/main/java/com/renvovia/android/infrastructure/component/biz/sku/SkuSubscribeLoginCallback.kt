/*
 * Resumes a restock subscription after the login route returns. When the login activity reports
 * RESULT_OK and the pop-up's dialog bean has page type 1, it sends the request captured before
 * navigation. Any other result or page type silently drops that request.
 */
package com.renvovia.android.infrastructure.component.biz.sku

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import com.renvovia.business.body.details.SkuSubscribeReq
import com.xiaojinzi.component.bean.ActivityResult
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.RouterResult
import kotlinx.coroutines.launch

class SkuSubscribeLoginCallback(
    private val popupView: BottomSkuPopupView,
    private val request: SkuSubscribeReq
) : BiCallback.BiCallbackAdapter<ActivityResult>() {
    override fun onSuccess(result: RouterResult, t: ActivityResult) {
        if (t.resultCode == Activity.RESULT_OK) {
            val type = popupView.skuDialogBean.pageType
            if (type == 1) {
                popupView.skuSubscribe(request)
            }
        }
    }
}
