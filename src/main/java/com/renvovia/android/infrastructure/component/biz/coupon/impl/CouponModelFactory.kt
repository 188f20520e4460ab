/*
 * Builds a new CouponModel on each call. AppContext is initialised first so it is ready before
 * ApiClientFactory is created.
 */
package com.renvovia.android.infrastructure.component.biz.coupon.impl

import com.renvovia.android.infrastructure.component.biz.coupon.model.CouponModel
import app.context.AppContext
import apiclient.ApiClientFactory

internal object CouponModelFactory : () -> CouponModel {
    override fun invoke(): CouponModel {
        AppContext.ensureInit()
        return CouponModel(ApiClientFactory())
    }
}
