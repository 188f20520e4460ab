package com.kustomer.core.models.chat

import com.squareup.moshi.JsonClass

/**
 * A person (or assistant) on the support side of a chat. id and rawJson are filled in from the
 * JSON:API envelope after the attributes are parsed.
 */
@JsonClass(generateAdapter = true)
data class KusUser(
    var id: String? = null,
    val displayName: String? = null,
    val publicName: String? = null,
    val avatarUrl: String? = null
) {
    @Transient
    var rawJson: Any? = null
}
