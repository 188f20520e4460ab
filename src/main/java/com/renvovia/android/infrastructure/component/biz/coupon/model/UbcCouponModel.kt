/*
 * Wraps two coupon endpoints as suspend calls. Each method casts the inherited repositoryManager
 * to ApiClientFactory, gets the UbcCouponApi service from it and runs the request inside
 * withContext(Dispatchers.IO), so the coroutine that calls it is not held on its own dispatcher
 * during the request.
 */
package com.renvovia.android.infrastructure.component.biz.coupon.model

import viewmodel.CategoryListViewModel
import com.renvovia.android.infrastructure.component.biz.coupon.api.UbcCouponApi
import com.renvovia.business.body.dialog.GetDialogInfoRequestBody
import com.renvovia.business.body.dialog.GetDialogInfoResponseBody
import com.renvovia.business.body.dialog.ReceiveCouponRequestBody
import com.renvovia.common.net.model.HttpResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import apiclient.ApiClientFactory

class UbcCouponModel(
    repositoryManager: ApiClientFactory,
) : CategoryListViewModel(repositoryManager) {

    suspend fun getDialogInfo(body: GetDialogInfoRequestBody): HttpResponse<GetDialogInfoResponseBody> {
        // The service is looked up again on every call. If repositoryManager were not an
        // ApiClientFactory, this cast would throw ClassCastException.
        return withContext(Dispatchers.IO) { (repositoryManager as ApiClientFactory).obtainService(UbcCouponApi::class.java).getDialogInfo(body) }
    }

    suspend fun receiveCoupon(body: ReceiveCouponRequestBody): HttpResponse<Any> {
        // Takes the same path as getDialogInfo, but the response payload type is left as Any.
        return withContext(Dispatchers.IO) { (repositoryManager as ApiClientFactory).obtainService(UbcCouponApi::class.java).receiveCoupon(body) }
    }
}
