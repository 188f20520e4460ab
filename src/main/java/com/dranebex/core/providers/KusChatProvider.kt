package com.dranebex.core.providers

import com.dranebex.core.models.KusChatAvailability
import com.dranebex.core.models.KusChatSetting
import com.dranebex.core.models.KusResult
import com.dranebex.core.models.chat.KusConversation
import com.dranebex.core.models.pubnub.KusPresenceEvent
import com.dranebex.core.network.services.KusPubnubService
import com.dranebex.core.repository.KusChatSettingRepository
import com.dranebex.core.repository.chat.KusConversationRepositoryImpl

/**
 * The chat as the screens read it: the organisation's chat settings, whether chat is on, and the
 * customer's conversations.
 */
class KusChatProvider internal constructor(
    private val chatSettingRepository: KusChatSettingRepository,
    private val conversationRepository: KusConversationRepositoryImpl,
    private val pubnubService: KusPubnubService,
    private val brandId: String?,
) {
    /** Loads the chat settings, so a later screen finds them; a failed load is tried again here. */
    suspend fun init() {
        chatSettingRepository.getChatSettings()
    }

    suspend fun getChatSettings(): KusResult<KusChatSetting> = chatSettingRepository.getChatSettings()

    /** Tells the agents whether the customer is in the chat. */
    fun sendPresenceActivity(presence: KusPresenceEvent) {
        pubnubService.sendPresenceActivity(presence)
    }

    /** The conversation as held, read from the server the first time. */
    suspend fun getConversation(conversationId: String): KusResult<KusConversation> =
        conversationRepository.getConversation(conversationId)

    /** The conversation as the server has it now. */
    suspend fun fetchConversation(conversationId: String): KusResult<KusConversation> =
        conversationRepository.fetchConversation(conversationId)

    /** Page [page] (from 1) of the customer's conversations with the app's brand, [limit] to a page. */
    suspend fun fetchConversations(page: Int, limit: Int): KusResult<List<KusConversation>> =
        conversationRepository.fetchConversations(page, limit, brandId)

    /** Disabled when the organisation turned chat off; an unreadable setting is passed on as the error. */
    suspend fun isChatAvailable(): KusResult<KusChatAvailability> =
        when (val settings = chatSettingRepository.getChatSettings()) {
            is KusResult.Success ->
                KusResult.Success(if (settings.data.enabled) KusChatAvailability.KUS_ONLINE else KusChatAvailability.KUS_DISABLED)
            is KusResult.Error -> settings
            KusResult.Loading -> KusResult.Loading
        }
}
