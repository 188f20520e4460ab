package com.kustomer.core.models.chat

import com.squareup.moshi.JsonClass

/**
 * Body that registers an attachment before its upload: file name, size in bytes and MIME type.
 */
@JsonClass(generateAdapter = true)
data class KusChatAttachmentNetworkPostBody(
    val name: String,
    val contentLength: Long,
    val contentType: String
)
