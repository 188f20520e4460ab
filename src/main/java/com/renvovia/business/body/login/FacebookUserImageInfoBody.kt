package com.renvovia.business.body.login

/**
 * The "picture" object of a Facebook Graph /me response.
 */
data class FacebookUserImageInfoBody(
    val data: Data?
) {
    data class Data(
        val url: String?
    )
}
