/*
 * Carries a jump-link reply: a nullable channel and redirect URL.
 */
package com.renvovia.business.body.user.whatsapp

data class WhatsappJumpLinkResponseBody(

    var channel: String?,
    var redirectUrl: String?

)
