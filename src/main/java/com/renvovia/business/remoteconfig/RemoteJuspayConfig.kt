/*
 * Holds a nullable merchant id and client id pair.
 */
package com.renvovia.business.remoteconfig

import androidx.annotation.Keep

@Keep
data class RemoteJuspayConfig(
    val merchantId: String?,
    val clientId: String?
)
