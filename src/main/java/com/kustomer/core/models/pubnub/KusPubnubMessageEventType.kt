package com.kustomer.core.models.pubnub

/**
 * What a message on a customer's PubNub channel reports.
 */
enum class KusPubnubMessageEventType {
    USER_MESSAGE_RECEIVED,
    AGENT_MESSAGE_RECEIVED,
    CONVERSATION_ENDED,
    CONVERSATION_DELETED,
    CONVERSATION_MERGED,
    ASSISTANT_ENDED,
    CUSTOMER_DELETED,
    SESSION_UPDATE,
    CSAT,
}
