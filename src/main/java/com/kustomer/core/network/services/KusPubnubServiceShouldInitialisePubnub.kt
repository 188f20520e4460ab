/*
 * Decides whether PubNub should start: chat must be enabled, and a tracking token, customer id and
 * org id must all be present.
 */
package com.kustomer.core.network.services

import com.kustomer.core.KustomerCore
import com.kustomer.core.models.KusChatSetting

internal suspend fun KusPubnubService.shouldInitialisePubnub(chatSetting: KusChatSetting): Boolean {
    if (!chatSetting.enabled) return false

    val token = trackingTokenRepository.getToken()
    // When chat is enabled, the ids and uuid are cached on the service even if the final check
    // returns false.
    _customerId = trackingTokenRepository.getCustomerId()
    _orgId = KustomerCore.orgId
    uuid = _customerId ?: "system"
    return token != null && !_customerId.isNullOrBlank() && _orgId != null
}
