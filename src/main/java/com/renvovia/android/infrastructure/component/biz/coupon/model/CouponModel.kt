package com.renvovia.android.infrastructure.component.biz.coupon.model

import apiclient.ApiClientFactory
import com.renvovia.android.infrastructure.component.biz.coupon.UbcCouponEngine
import com.renvovia.business.body.dialog.GetDialogInfoRequestBody
import com.renvovia.business.body.dialog.GetDialogInfoResponseBody
import com.renvovia.business.body.dialog.ReceiveCouponRequestBody

/**
 * The coupon pop-up requests of one scene, each answered as a [Result] so callers decide what a
 * failure means.
 */
class CouponModel(apiClientFactory: ApiClientFactory = ApiClientFactory()) {

    private val model = UbcCouponModel(apiClientFactory)

    /** The pop-up the server offers for [scene]; addTimes asks it to count this request. */
    suspend fun getDialogInfoData(
        scene: UbcCouponEngine.Scene,
        forceAddTime: Boolean,
        autoReceiveId: String?
    ): Result<GetDialogInfoResponseBody?> = runCatching {
        model.getDialogInfo(GetDialogInfoRequestBody(scene.position, forceAddTime)).data
    }

    /** Receives every coupon of [body]; fails when the server does not confirm it. */
    suspend fun receiveCoupons(body: GetDialogInfoResponseBody): Result<Any?> = runCatching {
        val response = model.receiveCoupon(
            ReceiveCouponRequestBody(body.couponIdList, body.actionType, body.popResourceId)
        )
        check(response.isSuccess) { "coupon receive refused: ${response.message}" }
        response.data
    }
}
