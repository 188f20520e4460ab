/*
 * Forwards chat events from the core listener interface into the UI conversation and chat-message
 * repositories, so the conversation list and the open chat stay current. Most handlers launch a
 * coroutine on a scope backed by Dispatchers.Default and a shared job. Conversation-level changes
 * go through addOrReplace, which updates the list first and then the open chat if it matches.
 * Agent messages and satisfaction events can also raise notifications. Customer deletion and merge
 * clear state directly on the calling thread instead.
 */
package com.kustomer.ui.listeners

import android.content.Context

import com.kustomer.core.listeners.KusChatListener
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusChatMessage
import com.kustomer.core.models.chat.KusChatMessageDirection
import com.kustomer.core.models.chat.KusConversation
import com.kustomer.core.models.chat.KusConversationPreview
import com.kustomer.core.models.chat.KusSatisfaction
import com.kustomer.core.models.chat.KusTypingIndicator
import com.kustomer.core.models.chat.KusUser
import com.kustomer.core.models.pubnub.KusPresenceEvent
import com.kustomer.core.providers.KusChatProvider
import com.kustomer.core.utils.log.KusLog
import com.kustomer.ui.Kustomer
import com.kustomer.ui.repository.KusUiChatMessageRepository
import com.kustomer.ui.repository.KusUiConversationRepository
import com.kustomer.ui.utils.helpers.KusNotificationService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.CompletableJob as s
import kotlinx.coroutines.Dispatchers

/**
 * By default the scope's parent is job, so cancelling job cancels every coroutine launched here; a
 * caller-supplied scope is not tied to job.
 */
internal class KusChatListenerImpl(
        private val conversationRepository: KusUiConversationRepository,
        internal val chatMessageRepository: KusUiChatMessageRepository,
        private val chatProvider: KusChatProvider,
        internal val context: Context,
        private val job: s = Job(),
        private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + job)
) : KusChatListener {

    /**
     * Both steps run in one coroutine, so the open chat is refreshed only after the conversation
     * list holds the new version. Shared by the assistant-ended, deleted, ended and unended
     * events.
     */
    private fun addOrReplace(conversation: KusConversation) {
        scope.launch {
            conversationRepository.addOrReplace(conversation)
            chatMessageRepository.updateIfCurrentConversation(conversation)
        }
    }

    override fun onAgentIsTyping(
        conversationId: String,
        typingIndicator: KusTypingIndicator
    ) {
        // Called directly on the caller's thread, without launching a coroutine.
        chatMessageRepository.updateAgentTyping(conversationId, typingIndicator)
    }

    override fun onAgentJoined(conversationId: String, agent: KusUser) {
        KusLog.kusLogDebug("onAgentUpdate $conversationId $agent")
        scope.launch {
            val response = conversationRepository.addAgent(conversationId, agent)

            // A failed result is dropped without logging, and the open chat is left unchanged.
            if (response is KusResult.Success) {
                chatMessageRepository.updateIfCurrentConversation(response.data)
            }
        }
    }

    override fun onAssistantEnded(conversation: KusConversation) {
        KusLog.kusLogDebug("onConversationUpdated $conversation")
        addOrReplace(conversation)
    }

    override fun onChatMessageReceived(conversationId: String, chatMessage: KusChatMessage) {
        scope.launch {
            // Only agent messages are handled; any other direction skips both the repository
            // update and the notification.
            if (chatMessage.direction != KusChatMessageDirection.AGENT) {
                return@launch
            }

            val addedOrIgnored =
                    chatMessageRepository.addOrIgnoreChatMessage(conversationId, chatMessage)

            // A notification needs all of the following: the call returned false, sentByUser is
            // set, kustomerOptions is non-null, and showInAppNotifications is true. If the options
            // are null, nothing is shown.
            if (!addedOrIgnored && chatMessage.sentByUser != null) {
                Kustomer.kustomerOptions?.let {
                    if (it.showInAppNotifications) {
                        KusNotificationService.showInAppNotification(chatMessage, context)
                    }
                }
            }
        }
    }

    /**
     * Only logs; the conversation is neither stored nor shown.
     */
    override fun onConversationCreated(conversation: KusConversation) {
        KusLog.kusLogDebug("onConversationCreated $conversation")
    }

    override fun onConversationDeleted(conversation: KusConversation) {
        KusLog.kusLogDebug("onConversationDeleted $conversation")
        addOrReplace(conversation)
    }

    override fun onConversationEnded(conversation: KusConversation) {
        KusLog.kusLogDebug("onConversationEnded $conversation")
        addOrReplace(conversation)
    }

    /**
     * A fire-and-forget launch. Separate launches on Dispatchers.Default may run concurrently, so
     * updates for the same conversation are not ordered against each other.
     */
    override fun onConversationLastMessageAtChanged(conversationId: String, lastMessageAt: Long) {
        scope.launch {
            conversationRepository.updateLastMessageAt(conversationId, lastMessageAt)
        }
    }

    override fun onConversationMerged(source: KusConversation, target: KusConversation) {
        KusLog.kusLogDebug("onConversationMerged source: $source target: $target")
        // The message repository handles the merge before the conversation repository, in sequence
        // within one coroutine.
        scope.launch {
            chatMessageRepository.onConversationMerged(source, target)
            conversationRepository.onConversationMerged(source, target)
        }
    }

    override fun onConversationUnended(conversation: KusConversation) {
        KusLog.kusLogDebug("onConversationUnended $conversation")
        addOrReplace(conversation)
    }

    override fun onCustomerDeleted() {
        KusLog.kusLogDebug("onCustomerDeleted")
        // Runs synchronously rather than in the scope, so both repositories are cleared before
        // this method returns.
        chatMessageRepository.onCustomerDeleted()
        conversationRepository.clear()
    }

    override fun onCustomerMerged(customerId: String) {
        KusLog.kusLogDebug("onCustomerMerged $customerId")
        conversationRepository.clear()

        // ONLINE presence is re-sent after the merge only while the app is in the foreground.
        if (!Kustomer.isBackground()) {
            chatProvider.sendPresenceActivity(KusPresenceEvent.ONLINE)
        }
    }

    override fun onPreviewChanged(conversationId: String, preview: KusConversationPreview) {
        scope.launch {
            conversationRepository.updatePreview(conversationId, preview)
        }
    }

    override fun onSatisfactionEventReceived(
        conversationId: String,
        satisfaction: KusSatisfaction
    ) {
        KusLog.kusLogDebug("onSatisfactionEventReceived $satisfaction")
        scope.launch {
            val added = chatMessageRepository.onSatisfactionReceived(conversationId, satisfaction)

            // When the repository returns false, a satisfaction notification is posted with the
            // organisation presented as the sender.
            if (!added) {
                KusNotificationService.showSatisfactionNotification(
                    conversationId,
                    chatMessageRepository.getOrgAsUser(),
                    satisfaction,
                    context
                )
            }
        }
    }

    override fun onUnreadCountChange(conversationId: String, unreadCount: Int) {
        scope.launch {
            conversationRepository.updateUnreadCount(conversationId, unreadCount)
        }
    }

}
