package com.kustomer.core.models.chat

/**
 * A file the customer picked to send in chat: its name, size, MIME type, content and the local
 * uri it was read from.
 */
class KusUploadAttachment(
    val name: String,
    val contentLength: Long,
    val contentType: String,
    val fileBytes: ByteArray,
    val localFileUri: String?
)
