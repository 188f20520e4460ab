/*
 * Fans chat events out to many listeners. Each KusChatListener callback it receives is forwarded
 * unchanged to every listener registered through addListener. Because it is itself a
 * KusChatListener, it can be given to whatever produces events as one listener. Listeners are kept
 * in a CopyOnWriteArraySet, so they are called in the order they were first added, and adding one
 * while an event is being dispatched does not disturb that dispatch.
 */
package com.kustomer.core.listeners

import com.kustomer.core.models.chat.KusChatMessage
import com.kustomer.core.models.chat.KusConversation
import com.kustomer.core.models.chat.KusConversationPreview
import com.kustomer.core.models.chat.KusSatisfaction
import com.kustomer.core.models.chat.KusTypingIndicator
import com.kustomer.core.models.chat.KusUser
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Passes every chat event on to each listener added to it, in the order they were added.
 */
class KusListenerManagerImpl : KusChatListener {
    /**
     * Copy-on-write: each add copies the backing array, and each forEach walks a snapshot taken
     * when it starts. A listener added during a callback therefore first hears the next event.
     * Reads take no lock.
     */
    private val listeners = CopyOnWriteArraySet<KusChatListener>()

    fun addListener(listener: KusChatListener) {
        // A listener already present (by equals) is not added again, so it is never called twice
        // for one event.
        listeners.add(listener)
    }

    override fun onAgentIsTyping(conversationId: String, typingIndicator: KusTypingIndicator) {
        // Listeners run one after another on the caller's thread, and every forwarding method
        // below works the same way. If one listener throws, the exception leaves this method and
        // the listeners after it miss that event.
        listeners.forEach { it.onAgentIsTyping(conversationId, typingIndicator) }
    }

    override fun onAgentJoined(conversationId: String, agent: KusUser) {
        listeners.forEach { it.onAgentJoined(conversationId, agent) }
    }

    override fun onAssistantEnded(conversation: KusConversation) {
        listeners.forEach { it.onAssistantEnded(conversation) }
    }

    override fun onChatMessageReceived(conversationId: String, chatMessage: KusChatMessage) {
        listeners.forEach { it.onChatMessageReceived(conversationId, chatMessage) }
    }

    override fun onConversationCreated(conversation: KusConversation) {
        listeners.forEach { it.onConversationCreated(conversation) }
    }

    override fun onConversationDeleted(conversation: KusConversation) {
        listeners.forEach { it.onConversationDeleted(conversation) }
    }

    override fun onConversationEnded(conversation: KusConversation) {
        listeners.forEach { it.onConversationEnded(conversation) }
    }

    override fun onConversationLastMessageAtChanged(conversationId: String, lastMessageAt: Long) {
        listeners.forEach { it.onConversationLastMessageAtChanged(conversationId, lastMessageAt) }
    }

    override fun onConversationMerged(source: KusConversation, target: KusConversation) {
        listeners.forEach { it.onConversationMerged(source, target) }
    }

    override fun onConversationUnended(conversation: KusConversation) {
        listeners.forEach { it.onConversationUnended(conversation) }
    }

    override fun onCustomerDeleted() {
        listeners.forEach { it.onCustomerDeleted() }
    }

    override fun onCustomerMerged(customerId: String) {
        listeners.forEach { it.onCustomerMerged(customerId) }
    }

    override fun onPreviewChanged(conversationId: String, preview: KusConversationPreview) {
        listeners.forEach { it.onPreviewChanged(conversationId, preview) }
    }

    override fun onSatisfactionEventReceived(conversationId: String, satisfaction: KusSatisfaction) {
        listeners.forEach { it.onSatisfactionEventReceived(conversationId, satisfaction) }
    }

    override fun onUnreadCountChange(conversationId: String, unreadCount: Int) {
        listeners.forEach { it.onUnreadCountChange(conversationId, unreadCount) }
    }
}
