package com.kustomer.core.models.chat

/**
 * Typing signal exchanged over the shared conversation channel.
 */
enum class KusTypingStatus {
    USER_TYPING_STARTED,
    USER_TYPING_ENDED,
    USER_AI_ASSISTANT_TYPING_STARTED,
    TYPING_UNKNOWN,
}
