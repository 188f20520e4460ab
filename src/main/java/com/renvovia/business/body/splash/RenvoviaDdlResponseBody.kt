package com.renvovia.business.body.splash

/**
 * The deferred deep link the server kept for this device (/api/buyer/ug/app/ddl): the page to
 * open on the first start after install, or none.
 */
data class RenvoviaDdlResponseBody(
    val deeplink: String? = null
)
