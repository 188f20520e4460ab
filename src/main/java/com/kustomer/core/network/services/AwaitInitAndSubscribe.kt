/*
 * Suspends until the given service has run its initAndSubscribe step.
 */
package com.kustomer.core.network.services

internal class AwaitInitAndSubscribe(private val service: KusPubnubService) {

    suspend operator fun invoke() {
        service.initAndSubscribe()
    }
}
