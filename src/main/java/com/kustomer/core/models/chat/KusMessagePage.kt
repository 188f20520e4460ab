package com.kustomer.core.models.chat

/**
 * One page of a conversation's messages as the server returns them, still untyped.
 */
data class KusMessagePage(
    val data: List<Any>?,
)
