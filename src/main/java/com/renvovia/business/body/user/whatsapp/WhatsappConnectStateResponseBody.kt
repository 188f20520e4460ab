/*
 * Carries a connection-state reply; only expireAt is non-nullable.
 */
package com.renvovia.business.body.user.whatsapp

data class WhatsappConnectStateResponseBody(

    var identity: String?,
    var userId: String?,
    var phoneNo: String?,
    var expireAt: String

)
