package com.kustomer.core.models.chat

import com.squareup.moshi.JsonClass

/**
 * A file attached to a chat message.
 */
@JsonClass(generateAdapter = true)
data class KusChatAttachment(
    val id: String,
    val name: String? = null,
    val contentType: String? = null,
    val contentLength: Long? = null,
    var link: String? = null,
    @Transient var rawJson: String? = null,
)
