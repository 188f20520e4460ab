/*
 * After the login route succeeds, opens the payment management page, the same route the settings
 * screen opens directly for a signed-in user.
 */
package com.renvovia.user.main.view

import android.content.Intent
import com.xiaojinzi.component.impl.BiCallback
import com.xiaojinzi.component.impl.RouterResult
import jp.RouterHelper

internal class PaymentManageRouteCallback(
    private val activity: BrandSettingActivity,
) : BiCallback.BiCallbackAdapter<Intent>() {
    override fun onSuccess(
        result: RouterResult,
        intent: Intent,
    ) {
        RouterHelper.navigate(activity, "/account/payment/manage")
    }
}
