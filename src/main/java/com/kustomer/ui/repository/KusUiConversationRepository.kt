package com.kustomer.ui.repository

import androidx.lifecycle.LiveData
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusChatMessage
import com.kustomer.core.models.chat.KusConversation
import com.kustomer.core.models.chat.KusConversationPreview
import com.kustomer.core.models.chat.KusKbLastDeflectionData
import com.kustomer.core.models.chat.KusMessageAction
import com.kustomer.core.models.chat.KusUploadAttachment
import com.kustomer.core.models.chat.KusUser

/**
 * Repository interface for handling conversation-related data in the UI layer.
 * Provides methods to fetch, observe, and update conversation data.
 */
interface KusUiConversationRepository {

    /**
     * Observes a list of conversations and returns the result wrapped in a LiveData object.
     *
     * @return A LiveData instance containing a KusResult object with the list of conversations.
     */
    fun observeConversations(): LiveData<KusResult<List<KusConversation>>>

    /**
     * Fetches the list of conversations from the repository.
     *
     * @param isRefreshing Whether this fetch is a refresh. Defaults to false.
     */
    suspend fun fetchConversations(isRefreshing: Boolean = false)

    /**
     * Creates a new conversation with the provided information.
     *
     * @param title Optional title for the conversation.
     * @param messages Optional list of initial message content to be added to the conversation.
     * @param attachments Optional list of attachments to be associated with the conversation.
     * @param messageAction Optional [KusMessageAction].
     * @param lastDeflectionData Optional [KusKbLastDeflectionData] containing data about the last deflection, if any.
     * @param attributes Optional map of custom attributes to be associated with the conversation.
     * @param initialMessages Optional list of initial message bodies.
     * @return A [KusResult] containing a [Pair] of the created [KusConversation] and a list of [KusChatMessage]s, or an error if creation failed.
     */
    suspend fun createConversation(
        title: String?,
        messages: List<String>?,
        attachments: List<KusUploadAttachment>?,
        messageAction: KusMessageAction? = null,
        lastDeflectionData: KusKbLastDeflectionData? = null,
        attributes: Map<String, Any>? = null,
        initialMessages: List<String>? = null
    ): KusResult<Pair<KusConversation, List<KusChatMessage>>>

    /**
     * Updates the preview information for a specific conversation.
     *
     * @param conversationId The unique identifier of the conversation to update.
     * @param preview The [KusConversationPreview] object containing the new preview data.
     */
    suspend fun updatePreview(conversationId: String, preview: KusConversationPreview)

    /**
     * Updates the timestamp of the last message in a conversation.
     *
     * @param conversationId The unique identifier of the conversation to update.
     * @param lastMessageAt The timestamp of the last message.
     */
    suspend fun updateLastMessageAt(conversationId: String, lastMessageAt: Long)

    /**
     * Updates the count of unread messages for a specific conversation.
     *
     * @param conversationId The unique identifier of the conversation to update.
     * @param unreadCount The new count of unread messages.
     */
    suspend fun updateUnreadCount(conversationId: String, unreadCount: Int)

    /**
     * Adds a new conversation or replaces an existing one in the repository.
     *
     * @param conversation The [KusConversation] object to add or replace.
     */
    suspend fun addOrReplace(conversation: KusConversation)

    /**
     * Clears all conversation data.
     */
    fun clear()

    /**
     * Adds an agent (user) to an existing conversation.
     *
     * @param conversationId The unique identifier of the conversation to which the agent will be added.
     * @param agent The [KusUser] object representing the agent to add.
     * @return A [KusResult] containing the updated [KusConversation] or an error if the operation failed.
     */
    suspend fun addAgent(conversationId: String, agent: KusUser): KusResult<KusConversation>

    /**
     * Called when a conversation is merged.
     *
     * @param source The conversation that is being merged.
     * @param target The conversation that acts as the destination for the merge.
     */
    suspend fun onConversationMerged(source: KusConversation, target: KusConversation)
}
