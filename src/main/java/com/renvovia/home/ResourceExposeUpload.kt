/*
 * Suspends to record one exposure of a resource with an optional duration.
 */
package com.renvovia.home

import com.renvovia.android.domain.home.impl.HomeDomainImpl

suspend fun increaseResourceExpose(resourceId: String, duration: Long?) {
    HomeDomainImpl.increaseResourceExposeTimes(resourceId, 1, duration)
}
