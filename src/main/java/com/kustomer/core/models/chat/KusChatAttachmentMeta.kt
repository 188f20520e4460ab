package com.kustomer.core.models.chat

import com.squareup.moshi.JsonClass

/**
 * Upload instructions returned when an attachment is registered: the S3 [KusUploadTarget.url] and
 * the form fields to post with the file.
 */
@JsonClass(generateAdapter = true)
data class KusChatAttachmentMeta(val meta: KusUploadMeta)

data class KusUploadMeta(val upload: KusUploadTarget)

data class KusUploadTarget(val url: String, val fields: Map<String, String>)
