/*
 * Feeds a router activity result back into a country-or-region check task. Cancel, error, or any
 * result code other than RESULT_OK advances the task through next(). A RESULT_OK success does not
 * call next() here.
 */
package com.renvovia.home.view

import com.xiaojinzi.component.bean.ActivityResult
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterRequest
import com.xiaojinzi.component.impl.RouterResult

class CountryCheckCallback(val checkTask: NewBrandHomeActivity.CheckCountryOrRegionTask) :
    BiCallback<ActivityResult> {
    override fun onCancel(request: RouterRequest?) = checkTask.next()
    override fun onError(errorResult: RouterErrorResult) = checkTask.next()
    override fun onSuccess(result: RouterResult, value: ActivityResult) {
        if (value.resultCode != android.app.Activity.RESULT_OK) {
            checkTask.next()
        }
    }
}
