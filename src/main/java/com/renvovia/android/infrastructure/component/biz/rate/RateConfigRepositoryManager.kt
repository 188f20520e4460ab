/*
 * Supplies a new ApiClientFactory on each invoke, after AppContext.checkInitialized runs, as a
 * no-argument function object used as a lazy initializer.
 */
package com.renvovia.android.infrastructure.component.biz.rate

import apiclient.ApiClientFactory
import app.context.AppContext
import kotlin.jvm.internal.Lambda

/** Lazy initializer for the repository manager of RateConfig. */
object RateConfigRepositoryManager : Lambda<ApiClientFactory>(0), Function0<ApiClientFactory> {
    @Override
    override fun invoke(): ApiClientFactory {
        AppContext.checkInitialized()
        return ApiClientFactory()
    }
}
