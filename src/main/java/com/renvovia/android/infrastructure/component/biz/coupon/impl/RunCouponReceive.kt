/*
 * Sends the coupon claim for a popup and handles the three server outcomes. An expired token opens
 * the login page, and its callback requests the popup again. Success shows a toast, changes the
 * button text, hides the float view, marks isClick and logs a success event. Any other result
 * shows the error, logs a failure event and requests the popup again. Network errors only show a
 * toast.
 */
package com.renvovia.android.infrastructure.component.biz.coupon.impl

import android.app.Activity
import android.widget.Button
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.NBManager
import com.renvovia.business.body.dialog.GetDialogInfoResponseBody
import com.renvovia.business.body.dialog.ReceiveCouponRequestBody
import com.renvovia.library.bean.NbEventBean
import app.context.ToastUtils
import jp.RouterHelper

internal suspend fun UbcCouponInstanceImpl.runCouponReceive(
    button: Button?,
    dialogInfo: GetDialogInfoResponseBody,
) {

    runCatching {

        couponModelLazy.value.receiveCoupon(
            ReceiveCouponRequestBody(
                dialogInfo.couponIdList,
                dialogInfo.actionType,
                dialogInfo.popResourceId
            )
        )
    }.onFailure {

        // Runs only when receiveCoupon throws; a response carrying an error code still goes to
        // onSuccess.
        ToastUtils.showResource(R.string.common_text_network_unavailable)
    }.onSuccess {
        // onSuccess is inline, so this return leaves runCouponReceive entirely, and a null
        // response produces no toast or event.
        if (it == null) return

        when {

            it.isTokenFail() -> {

                // CouponLoginCallback fires only when the login activity returns RESULT_OK. A
                // cancelled login triggers nothing further here.
                RouterHelper
                    .buildNavigator(context, "/login")
                    ?.putInt("go_login_source_page", 4101)
                    ?.requestCodeRandom()
                    ?.forwardForIntentAndResultCodeMatch(
                        CouponLoginCallback(this, dialogInfo),
                        Activity.RESULT_OK
                    )
            }

            it.isSuccess() -> {

                ToastUtils.showSuccess(it.message)

                // button may be null, in which case only the toast, the hide and the event happen.
                button?.setText(R.string.marketing_voucher_collect_popup_button_check)

                // 领券成功，收拢悬浮球
                hideFloatView()
                isClick = true

                NBManager.getInstance().dispatchEvent(
                    pager,
                    NbEventBean(
                        eventType = "callback",
                        extend = mapOf<String, Any?>("element" to "collect", "page" to "coupon:pop"),
                        code = "app-ae421fd4"
                    ).apply {

                        bizId = dialogInfo.popResourceId.toString()

                        callbackSuccess = true

                        extend = mapOf("ret" to "", "msg" to "")
                    }
                )
            }

            else -> {
                ToastUtils.showError(it.message)

                NBManager.getInstance().dispatchEvent(
                    pager,
                    NbEventBean(
                        eventType = "callback",
                        extend = mapOf<String, Any?>("element" to "collect", "page" to "coupon:pop"),
                        code = "app-ae421fd4"
                    ).apply {

                        bizId = dialogInfo.popResourceId.toString()

                        callbackSuccess = false

                        // Unlike the success event, ret and msg here carry the server's code and
                        // message.
                        extend = mapOf("ret" to it.code.toString(), "msg" to it.message)
                    }
                )

                // 领券失败时，重新请求优惠券信息
                requestCouponPopup()
            }
        }
    }
}
