package com.renvovia.business.body.login

/**
 * An account recently used on this device (see LoginBindType for type).
 */
data class GetRecentLoginListResponseBody(
    val type: Int?,
    val userName: String?,
    val nickName: String?,
    val phonePrefix: String? = null,
)
