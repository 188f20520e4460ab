package com.kustomer.core.models.pubnub

/**
 * Whether the customer is present in the chat screen, as sent on the presence channel.
 */
enum class KusPresenceEvent {
    ONLINE,
    OFFLINE,
}
