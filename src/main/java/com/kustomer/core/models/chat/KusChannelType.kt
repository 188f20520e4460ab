package com.kustomer.core.models.chat

/**
 * Kind of PubNub channel a conversation owns; [value] is the type string in the channel info.
 */
enum class KusChannelType(val value: String) {
    CONVERSATION("conversation"),
    SHARED_CONVERSATION("shared-conversation"),
}
