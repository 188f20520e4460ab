package com.renvovia.android.infrastructure.component.biz.coupon.api

import com.renvovia.business.body.dialog.GetDialogInfoRequestBody
import com.renvovia.business.body.dialog.GetDialogInfoResponseBody
import com.renvovia.business.body.dialog.ReceiveCouponRequestBody
import com.renvovia.common.net.model.HttpResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * <p>Description: 専用サーバーのAPIが呼び出される場合、DomainName:domain_name_new_apiが必要です。
 */
interface UbcCouponApi {

    /**
     * クーポンポップアップ リクエスト API
     */
    @Headers(value = ["DomainName: domain_name_new_api"])
    @POST(value = "/n/api/trade/intention/popResource")
    suspend fun getDialogInfo(@Body getDialogInfoRequestBody: GetDialogInfoRequestBody): HttpResponse<GetDialogInfoResponseBody>

    /**
     * クーポン受領リクエスト API
     */
    @Headers(value = ["DomainName: domain_name_new_api"])
    @POST(value = "/n/api/trade/intention/popResource/receive")
    suspend fun receiveCoupon(@Body receiveCouponRequestBody: ReceiveCouponRequestBody): HttpResponse<Any>
}
