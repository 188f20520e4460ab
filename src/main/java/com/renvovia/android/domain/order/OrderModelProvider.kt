/*
 * Supplies an OrderModel as a function object: it runs AppContext.init() first, then builds the
 * model on a new ApiClientFactory.
 */
package com.renvovia.android.domain.order

import app.context.AppContext
import apiclient.ApiClientFactory

internal object OrderModelProvider : () -> OrderModel {
    override fun invoke(): OrderModel {
        AppContext.init()
        return OrderModel(ApiClientFactory())
    }
}
