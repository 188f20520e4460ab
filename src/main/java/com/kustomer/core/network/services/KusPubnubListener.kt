package com.kustomer.core.network.services

import com.kustomer.core.KustomerCore
import com.kustomer.core.listeners.KusListenerManagerImpl
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.AttachmentPreview
import com.kustomer.core.models.chat.KusChatMessageDirection
import com.kustomer.core.models.chat.KusConversationPreview
import com.kustomer.core.models.chat.KusTypingIndicator
import com.kustomer.core.models.chat.KusTypingStatus
import com.kustomer.core.models.chat.TextPreview
import com.kustomer.core.models.pubnub.KusPubnubMessageEventType
import com.kustomer.core.models.pubnub.asChatMessage
import com.kustomer.core.models.pubnub.asConversation
import com.kustomer.core.models.pubnub.asKusConversationMergeData
import com.kustomer.core.models.pubnub.asSatisfaction
import com.kustomer.core.models.pubnub.asSessionUpdateEvent
import com.kustomer.core.models.pubnub.asTypingStatus
import com.kustomer.core.models.pubnub.getMessageBrandId
import com.kustomer.core.models.pubnub.getMessageEvent
import com.kustomer.core.repository.KusChatSettingRepository
import com.kustomer.core.repository.KusTrackingTokenRepository
import com.kustomer.core.repository.chat.KusChatMessageRepository
import com.kustomer.core.repository.chat.KusConversationRepository
import com.kustomer.core.repository.chat.KusUserRepository
import com.kustomer.core.utils.log.KusLog
import com.kustomer.core.utils.log.Tags
import com.pubnub.api.PubNub
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import com.pubnub.api.models.consumer.pubsub.objects.PNObjectEventResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Receives PubNub callbacks and turns each one into repository updates and listener calls. All
 * work runs in scope, whose default SupervisorJob keeps one failing handler from cancelling the
 * others; after clear() the listener cannot be reused.
 */
class KusPubnubListener(
    private val chatSettingsRepository: KusChatSettingRepository,
    chatMessageRepository: KusChatMessageRepository,
    conversationRepository: KusConversationRepository,
    userRepository: KusUserRepository,
    private val trackingTokenRepository: KusTrackingTokenRepository,
    private val pubnubApi: KusPubnubApi,
    listenerManager: KusListenerManagerImpl,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val job: Job = SupervisorJob(),
    private val scope: CoroutineScope = CoroutineScope(defaultDispatcher + job)
) : SubscribeCallback() {

    private val chatMessageRepository = chatMessageRepository
    private val conversationRepository = conversationRepository
    private val userRepository = userRepository
    private val listenerManager = listenerManager

    /**
     * A message is rejected only when both the settings brand and the message brand are non-blank
     * and differ. Missing settings, a blank brand on either side, or
     * showAllBrandsConversationHistory all let it through.
     */
    private suspend fun canProceedWithMsgBrand(pnMessageResult: PNMessageResult): Boolean {
        val chatSettings = chatSettingsRepository.getChatSettings().dataOrNull
        if (chatSettings?.showAllBrandsConversationHistory == true) {
            KusLog.kusLogDebug("${Tags.MSG_LISTENER} Message can be processed safely as 'showAllBrandsConversationHistory' is enabled in chat settings..")
            return true
        }
        val settingsBrandId = chatSettings?.brandId()?.takeIf { it.isNotBlank() }
        return if (settingsBrandId != null) {
            val incomingMessageBrandId = pnMessageResult.getMessageBrandId()?.takeIf { it.isNotBlank() }
            val canProcessMessage = incomingMessageBrandId
                ?.let { settingsBrandId == it }
                ?: run {
                    KusLog.kusLogDebug("${Tags.MSG_LISTENER} Message can be processed safely as it doesn't contain any brand information in the payload..")
                    true
                }
            canProcessMessage
        } else {
            KusLog.kusLogDebug("${Tags.MSG_LISTENER} Message can be processed safely as the settings brand is unavailable..")
            true
        }
    }

    private fun onAssistantEnded(pnMessageResult: PNMessageResult) {
        KusLog.kusLogDebug("on assistant ended event received")
        pnMessageResult.asConversation()?.let { conversation ->
            scope.launch {
                val transformedConversation =
                    conversationRepository.transformConversation(conversation)
                // The conversation is stored before the listener is told the assistant ended.
                conversationRepository.addOrReplace(transformedConversation)
                listenerManager.onAssistantEnded(transformedConversation)
            }
        }
    }

    private fun onConversationDeleted(pnMessageResult: PNMessageResult) {
        KusLog.kusLogDebug("on conversation ended event received")
        pnMessageResult.asConversation()?.let { conversation ->
            scope.launch {
                // The deleted flag is set before the listener sees the conversation, and the
                // listener is called before the repository marks it deleted.
                conversationRepository.transformConversation(conversation).apply {
                    deleted = true
                }.run {
                    listenerManager.onConversationDeleted(this)
                    conversationRepository.markConversationDeleted(this)
                }
            }
        }
    }

    private fun onConversationEnded(pnMessageResult: PNMessageResult) {
        KusLog.kusLogDebug("on conversation ended event received")
        pnMessageResult.asConversation()?.let { conversation ->
            scope.launch {
                // The listener is told before the repository marks the conversation ended.
                conversationRepository.transformConversation(conversation).run {
                    listenerManager.onConversationEnded(this)
                    conversationRepository.markConversationEnded(this)
                }
            }
        }
    }

    private fun onConversationMerged(pnMessageResult: PNMessageResult) {
        KusLog.kusLogDebug("on conversation merged event received")
        val conversationMergeInfo = pnMessageResult.asKusConversationMergeData() ?: return
        val sourceId = conversationMergeInfo.relationships?.source?.data?.id ?: return
        val targetId = conversationMergeInfo.relationships?.target?.data?.id ?: return
        scope.launch {
            // Nothing happens unless both conversations can be loaded.
            val source = conversationRepository.getConversation(sourceId).dataOrNull ?: return@launch
            val target = conversationRepository.getConversation(targetId).dataOrNull ?: return@launch
            // mergedTo is set only on the loaded source object before it goes to the listener.
            source.mergedTo = targetId
            listenerManager.onConversationMerged(source, target)
        }
    }

    private fun onCustomerDeleted() {
        // Listeners hear of the deletion before logout. A failing logOut is taken to mean the core
        // was never initialised.
        scope.launch {
            listenerManager.onCustomerDeleted()
            try {
                KustomerCore.instance.logOut()
            } catch (e: Exception) {
                KusLog.kusLogDebug("Kustomer not initialized, no logout required")
            }
        }
    }

    private fun onCustomerMerged(customerId: String) {
        scope.launch {
            // The new customer id is stored before the PubNub resubscribe, and listeners are told
            // only after both steps.
            trackingTokenRepository.setCustomerId(customerId)
            pubnubApi.initAndSubscribe()
            //TODO Should we refresh everything here?
            listenerManager.onCustomerMerged(customerId)
        }
    }

    private suspend fun onMessageReceived(pnMessageResult: PNMessageResult) {
        withContext(defaultDispatcher) {
            // The conversation id is the last dash-separated part of the channel, e.g. "a-b-123"
            // gives "123"; a channel with no dash is used whole.
            val channelName = pnMessageResult.channel.split("-").last()
            val message = pnMessageResult.asChatMessage() ?: return@withContext
            val kusMessage = chatMessageRepository.transformMessage(channelName, message)
            if (kusMessage is KusResult.Success) {
                listenerManager.onChatMessageReceived(channelName, kusMessage.data)
                // Any attachment makes this an attachment preview even if there is a body; a text
                // message with a null body shows "-".
                val preview: KusConversationPreview = if (kusMessage.data.attachments.isNullOrEmpty())
                    TextPreview(kusMessage.data.body ?: "-")
                else
                    AttachmentPreview(kusMessage.data.direction)
                listenerManager.onPreviewChanged(channelName, preview)
                var unreadMessageCount: Int? = null
                // Only agent messages raise the unread count, so the stored count stays as it was
                // for user messages.
                if (kusMessage.data.direction == KusChatMessageDirection.AGENT) {
                    unreadMessageCount = conversationRepository.incrementUnreadCountInMap(channelName)
                    listenerManager.onUnreadCountChange(channelName, unreadMessageCount)
                }
                val conversation = conversationRepository.getConversation(channelName)
                // If the conversation is not found, listeners have still had the message, preview
                // and unread count, but nothing is stored.
                if (conversation is KusResult.Success) {
                    // The unread count is copied only when it was raised above, so user messages
                    // keep the stored value.
                    unreadMessageCount?.let { conversation.data.unreadMessageCount = it }
                    conversation.data.preview = preview
                    conversation.data.lastMessageAt = kusMessage.data.createdAt
                    kusMessage.data.createdAt?.let {
                        listenerManager.onConversationLastMessageAtChanged(channelName, it)
                    }
                    val sender = kusMessage.data.sentByUser
                    if (sender != null) {
                        val currentUsers = (conversation.data.users ?: setOf()).toMutableSet()
                        // A sender not yet in the user set counts as a new agent; the set is
                        // copied so the stored one is replaced, not changed in place.
                        if (!currentUsers.contains(sender)) {
                            listenerManager.onAgentJoined(channelName, sender)
                            currentUsers.add(sender)
                            conversation.data.users = currentUsers
                        }
                    }
                    conversationRepository.addOrReplace(conversation.data)
                }
                // Agent messages are marked delivered only after the conversation has been updated
                // and stored.
                if (kusMessage.data.direction == KusChatMessageDirection.AGENT) {
                    // Mark agent messages as delivered
                    chatMessageRepository.markAsDelivered(channelName, listOf(kusMessage.data))
                }
            }
        }
    }

    private fun onSatisfactionEventReceived(pnMessageResult: PNMessageResult) {
        val channelName = pnMessageResult.channel.split("-").last()
        val satisfaction = pnMessageResult.asSatisfaction()
        satisfaction?.let {
            scope.launch {
                // Every CSAT event raises the unread count, whatever its direction.
                val unreadMessageCount = conversationRepository.incrementUnreadCountInMap(channelName)
                listenerManager.onUnreadCountChange(channelName, unreadMessageCount)
                listenerManager.onSatisfactionEventReceived(channelName, it)
                listenerManager.onPreviewChanged(
                    channelName,
                    TextPreview(it.form?.introduction ?: "-")
                )
            }
        }
    }

    private fun onSessionUpdate(pnMessageResult: PNMessageResult) {
        val sessionUpdateMessageData =
            pnMessageResult.asSessionUpdateEvent() ?: kotlin.run {
                KusLog.kusLogError("Failed to parse session update message!")
                return
            }
        // A "remove" op on lockedAt reopens the conversation. Any other op, including none, is
        // checked for a customer merge instead.
        when (sessionUpdateMessageData.data?.changes?.attributes?.lockedAt?.op) {
            "remove" -> {
                sessionUpdateMessageData.conversationId?.takeIf { it.isNotBlank() }?.let {
                    reopenConversation(it)
                }
            }
            else -> {
                sessionUpdateMessageData.data?.changes?.relationships?.customer
                    ?.after?.data?.id?.takeIf { it.isNotBlank() }?.let {
                        onCustomerMerged(it)
                    }
            }
        }
    }

    private fun reopenConversation(conversationId: String) {
        scope.launch {
            val conversation = conversationRepository.reopenConversation(conversationId)
            if (conversation is KusResult.Success) {
                listenerManager.onConversationUnended(conversation.data)
            }
        }
    }

    /**
     * Cancels the scope and its job, so later callbacks launch nothing.
     */
    fun clear() {
        scope.cancel()
    }

    /**
     * Only the event parsing runs inside this try. Exceptions thrown inside the launched coroutine
     * are not caught here and go to the scope instead.
     */
    override fun message(pubnub: PubNub, pnMessageResult: PNMessageResult) {
        KusLog.kusLogPubnub("Pubnub message callback : $pnMessageResult")
        try {
            val event = pnMessageResult.getMessageEvent()
            if (event == null) {
                KusLog.kusLogError("Unable to parse message event")
                return
            }
            scope.launch(defaultDispatcher) {
                // The brand check runs before every event type, including customer deletion and
                // session updates, so a message from another brand never changes local state.
                if (!canProceedWithMsgBrand(pnMessageResult)) {
                    KusLog.kusLogInfo("${Tags.MSG_LISTENER} Message received from other brand, ignoring message..")
                    return@launch
                }
                when (event.name) {
                    KusPubnubMessageEventType.AGENT_MESSAGE_RECEIVED,
                    KusPubnubMessageEventType.USER_MESSAGE_RECEIVED -> {
                        onMessageReceived(pnMessageResult)
                    }
                    KusPubnubMessageEventType.CONVERSATION_ENDED -> onConversationEnded(
                        pnMessageResult
                    )
                    KusPubnubMessageEventType.CONVERSATION_DELETED -> onConversationDeleted(
                        pnMessageResult
                    )
                    KusPubnubMessageEventType.SESSION_UPDATE -> {
                        onSessionUpdate(pnMessageResult)
                    }
                    KusPubnubMessageEventType.CSAT -> {
                        onSatisfactionEventReceived(pnMessageResult)
                    }
                    KusPubnubMessageEventType.ASSISTANT_ENDED -> {
                        onAssistantEnded(pnMessageResult)
                    }
                    KusPubnubMessageEventType.CONVERSATION_MERGED -> {
                        onConversationMerged(pnMessageResult)
                    }
                    KusPubnubMessageEventType.CUSTOMER_DELETED -> {
                        onCustomerDeleted()
                    }
                    else -> KusLog.kusLogDebug("Unknown message event type : ${event.name}")
                }
            }
        } catch (e: Exception) {
            KusLog.kusLogError("Error while handling pubnub message event", e)
        }
    }

    override fun messageAction(pubnub: PubNub, pnMessageActionResult: PNMessageActionResult) {
        KusLog.kusLogPubnub("Pubnub messageAction callback : $pnMessageActionResult")
    }

    override fun objects(pubnub: PubNub, objectEvent: PNObjectEventResult) {
        KusLog.kusLogPubnub("Pubnub objects callback : $objectEvent")
    }

    override fun presence(pubnub: PubNub, pnPresenceEventResult: PNPresenceEventResult) {
        KusLog.kusLogPubnub("Pubnub presence callback : $pnPresenceEventResult")
    }

    override fun signal(pubnub: PubNub, pnSignalResult: PNSignalResult) {
        try {
            val status = pnSignalResult.asTypingStatus()
            // Only these three typing statuses are forwarded; every other signal is ignored.
            if (status == KusTypingStatus.USER_TYPING_STARTED || status == KusTypingStatus.USER_AI_ASSISTANT_TYPING_STARTED || status == KusTypingStatus.USER_TYPING_ENDED) {
                scope.launch(defaultDispatcher) {
                    val channelName = pnSignalResult.channel.split("-").last()
                    // A signal with no publisher cannot be tied to a user and is dropped.
                    val userId = pnSignalResult.publisher ?: return@launch
                    // A failed user lookup still sends the indicator, with a null user.
                    val user = userRepository.getUser(userId)
                    val typingIndicator = KusTypingIndicator(
                        channelName,
                        userId,
                        user.dataOrNull,
                        status
                    )
                    listenerManager.onAgentIsTyping(channelName, typingIndicator)
                }
            }
        } catch (e: Exception) {
            KusLog.kusLogError("Error while handling pubnub signal event", e)
        }
    }

    override fun status(pubnub: PubNub, pnStatus: PNStatus) {
        KusLog.kusLogPubnub("Pubnub Status callback : $pnStatus")
    }
}
