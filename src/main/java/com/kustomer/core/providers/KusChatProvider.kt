package com.kustomer.core.providers

import com.kustomer.core.exception.KusApplicationException
import com.kustomer.core.models.KusChatAvailability
import com.kustomer.core.models.KusChatSetting
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusChatMessage
import com.kustomer.core.models.chat.KusConversation
import com.kustomer.core.models.chat.KusKbLastDeflectionData
import com.kustomer.core.models.chat.KusMessageAction
import com.kustomer.core.models.chat.KusSatisfaction
import com.kustomer.core.models.chat.KusSatisfactionNetworkPostBody
import com.kustomer.core.models.chat.KusUploadAttachment
import com.kustomer.core.models.pubnub.KusPresenceEvent
import com.kustomer.core.network.services.KusPubnubService
import com.kustomer.core.repository.KusChatSettingRepository
import com.kustomer.core.repository.chat.KusChatMessageRepository
import com.kustomer.core.repository.chat.KusConversationRepositoryImpl

/**
 * The chat as the screens read it: the organisation's chat settings, whether chat is on, and the
 * customer's conversations and their messages.
 */
class KusChatProvider internal constructor(
    private val chatSettingRepository: KusChatSettingRepository,
    private val conversationRepository: KusConversationRepositoryImpl,
    private val chatMessageRepository: KusChatMessageRepository,
    private val pubnubService: KusPubnubService,
    private val brandId: String?,
) {
    /**
     * Loads the chat settings, so a later screen finds them, and joins the customer's real-time
     * channels once the customer is known; a failed step is tried again on the next call.
     */
    suspend fun init() {
        chatSettingRepository.getChatSettings()
        pubnubService.checkOrSubscribe()
    }

    suspend fun getChatSettings(): KusResult<KusChatSetting> = chatSettingRepository.getChatSettings()

    /** Tells the agents whether the customer is in the chat. */
    fun sendPresenceActivity(presence: KusPresenceEvent) {
        pubnubService.sendPresenceActivity(presence)
    }

    /** The conversation as held, read from the server the first time. */
    suspend fun getConversation(conversationId: String): KusResult<KusConversation> =
        conversationRepository.getConversation(conversationId)

    /** The conversation open on the screen, whose messages [fetchUpcomingPubnubConversationMessages] reads. */
    private var currentConversationId: String? = null

    /** The conversation as the server has it now; it becomes the open one. */
    suspend fun fetchConversation(conversationId: String): KusResult<KusConversation> =
        conversationRepository.fetchConversation(conversationId).also { currentConversationId = conversationId }

    /** Page [page] (from 1) of the customer's conversations with the app's brand, [limit] to a page. */
    suspend fun fetchConversations(page: Int, limit: Int): KusResult<List<KusConversation>> =
        conversationRepository.fetchConversations(page, limit, brandId).also { init() }

    /** Disabled when the organisation turned chat off; an unreadable setting is passed on as the error. */
    suspend fun isChatAvailable(): KusResult<KusChatAvailability> =
        when (val settings = chatSettingRepository.getChatSettings()) {
            is KusResult.Success ->
                KusResult.Success(if (settings.data.enabled) KusChatAvailability.KUS_ONLINE else KusChatAvailability.KUS_DISABLED)
            is KusResult.Error -> settings
            KusResult.Loading -> KusResult.Loading
        }

    /**
     * Opens a conversation with [title] and the custom [attributes], and the customer's first
     * [messages] (and [attachments]); the agent's [initialMessages] shown before them go with the
     * first message.
     */
    suspend fun createConversation(
        title: String?,
        messages: List<String>?,
        attachments: List<KusUploadAttachment>?,
        messageAction: KusMessageAction?,
        lastDeflectionData: KusKbLastDeflectionData?,
        attributes: Map<String, Any>?,
        initialMessages: List<String>?,
    ): KusResult<Pair<KusConversation, List<KusChatMessage>>> {
        val conversation = conversationRepository.createConversation(title, attributes)
        if (conversation !is KusResult.Success) return conversation as KusResult.Error
        currentConversationId = conversation.data.id
        init()
        val sent = mutableListOf<KusChatMessage>()
        val texts = messages.orEmpty().ifEmpty { if (attachments.isNullOrEmpty()) emptyList() else listOf("") }
        for ((index, text) in texts.withIndex()) {
            val result = sendMessageWithAttachments(
                text, messageAction, attachments.takeIf { index == 0 }, conversation.data.id, lastDeflectionData,
                initialMessages.takeIf { index == 0 },
            )
            if (result is KusResult.Error) return result
            result.dataOrNull?.let { sent.add(it) }
        }
        return KusResult.Success(conversation.data to sent)
    }

    /** Uploads the customer's [attachments], then sends them with [message]. */
    suspend fun sendMessageWithAttachments(
        message: String?,
        messageAction: KusMessageAction?,
        attachments: List<KusUploadAttachment?>?,
        conversationId: String,
        lastDeflectionData: KusKbLastDeflectionData? = null,
        initialMessages: List<String>? = null,
    ): KusResult<KusChatMessage> {
        val uploaded = chatMessageRepository.uploadAttachments(attachments?.filterNotNull())
        if (uploaded !is KusResult.Success) return uploaded as KusResult.Error
        return chatMessageRepository.sendMessageWithAttachment(
            messageAction?.displayText ?: message, messageAction?.value, lastDeflectionData, uploaded.data,
            conversationId, initialMessages,
        )
    }

    /** The open conversation's messages as its real-time channel keeps them, the newest [pageSize]. */
    suspend fun fetchUpcomingPubnubConversationMessages(pageSize: Int, page: Int): KusResult<List<KusChatMessage>> {
        val conversationId = currentConversationId
            ?: return KusResult.Error(KusApplicationException("No conversation is open"))
        return when (val result = chatMessageRepository.fetchChatMessages(conversationId, page, pageSize, null)) {
            is KusResult.Success -> KusResult.Success(result.data.filterIsInstance<KusChatMessage>())
            is KusResult.Error -> result
            KusResult.Loading -> KusResult.Loading
        }
    }

    /** The assistant's opening messages; without an assistant there are none to give. */
    suspend fun getInitialMessages(): KusResult<List<KusChatMessage>> =
        KusResult.Error(KusApplicationException("No chat assistant in the chat settings"))

    /** When the customer last read each of [channelNames], as PubNub timetokens. */
    suspend fun getTimeTokenMap(channelNames: MutableList<String>): Map<String, Long>? =
        pubnubService.getLastReadTimestamp(channelNames)

    suspend fun markRead(conversationId: String, messageIds: List<String>) {
        conversationRepository.markRead(conversationId, messageIds)
    }

    /** The message templates of the organisation; this chat shows messages as text. */
    fun setOrganizationMessagingTemplates(templates: Any?) = Unit

    suspend fun submitSatisfactionForm(
        satisfactionId: String,
        postBody: KusSatisfactionNetworkPostBody,
        conversationId: String,
    ): KusResult<KusSatisfaction> = conversationRepository.submitSatisfactionForm(satisfactionId, postBody)
}
