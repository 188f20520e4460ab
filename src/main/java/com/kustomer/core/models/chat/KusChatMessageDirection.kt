package com.kustomer.core.models.chat

/**
 * Who sent a chat message: the customer (USER) or the support side (AGENT).
 */
enum class KusChatMessageDirection {
    USER,
    AGENT,
}
