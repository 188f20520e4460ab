/*
 * Callbacks for events in the customer's conversations, each one tied to a single conversation
 * either by its id or by passing the whole KusConversation. KusListenerManagerImpl implements the
 * same interface and forwards every call to each listener added to it, so that one object can be
 * handed wherever a single listener is expected.
 */
package com.kustomer.core.listeners

import com.kustomer.core.models.chat.KusChatMessage
import com.kustomer.core.models.chat.KusConversation
import com.kustomer.core.models.chat.KusConversationPreview
import com.kustomer.core.models.chat.KusSatisfaction
import com.kustomer.core.models.chat.KusTypingIndicator
import com.kustomer.core.models.chat.KusUser

/**
 * Told of what happens in the customer's conversations, as PubNub reports it.
 */
interface KusChatListener {
    /**
     * Callers outside this interface hear of events only through these methods, so adding a method
     * here also means adding it to KusListenerManagerImpl.
     */
    fun onAgentIsTyping(
        conversationId: String,
        typingIndicator: KusTypingIndicator
    )

    fun onAgentJoined(conversationId: String, agent: KusUser)

    fun onAssistantEnded(conversation: KusConversation)

    fun onChatMessageReceived(conversationId: String, chatMessage: KusChatMessage)

    fun onConversationCreated(conversation: KusConversation)

    fun onConversationDeleted(conversation: KusConversation)

    fun onConversationEnded(conversation: KusConversation)

    fun onConversationLastMessageAtChanged(conversationId: String, lastMessageAt: Long)

    fun onConversationMerged(source: KusConversation, target: KusConversation)

    fun onConversationUnended(conversation: KusConversation)

    fun onCustomerDeleted()

    fun onCustomerMerged(customerId: String)

    fun onPreviewChanged(conversationId: String, preview: KusConversationPreview)

    fun onSatisfactionEventReceived(
        conversationId: String,
        satisfaction: KusSatisfaction
    )

    fun onUnreadCountChange(conversationId: String, unreadCount: Int)
}

