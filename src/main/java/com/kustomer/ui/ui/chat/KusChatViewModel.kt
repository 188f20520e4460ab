package com.kustomer.ui.ui.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusChannelType
import com.kustomer.core.models.chat.KusConversation
import com.kustomer.core.models.chat.KusSatisfaction
import com.kustomer.core.models.chat.KusUploadAttachment
import com.kustomer.core.providers.KusChatProvider
import com.kustomer.ui.model.KusEvent
import com.kustomer.ui.model.KusSplitChatMessage
import com.kustomer.ui.repository.KusUiChatMessageRepository
import kotlinx.coroutines.launch

/**
 * The open conversation: its messages as the message repository keeps them (the organisation's
 * greeting alone while a new conversation has no message yet), sending, and rating its
 * satisfaction form. [conversationId] is the conversation to open, or one that isn't valid (such
 * as "new") for a new conversation, which the first message starts.
 */
internal class KusChatViewModel(
    private val repository: KusUiChatMessageRepository,
    private val chatProvider: KusChatProvider,
    conversationId: String,
) : ViewModel() {

    val conversation: LiveData<KusResult<KusConversation>> = repository.getCurrentConversationLiveData()
    val agentTyping = repository.observeAgentTypingIndicator(conversationId)
    val team = liveData { emit(repository.getOrgAsUser()) }

    private val _error = MutableLiveData<KusEvent<String>>()
    val error: LiveData<KusEvent<String>> = _error

    private val greeting = MutableLiveData<List<Any>>(emptyList())
    /** The ratings given here, by satisfaction id, until the repository's own copy has them. */
    private val ratings = MutableLiveData<Map<String, Int>>(emptyMap())
    private val kept = liveData { emitSource(repository.observeChatMessages(conversationId)) }

    val messages: LiveData<List<Any>> = MediatorLiveData<List<Any>>().apply {
        val update = {
            val held = (kept.value as? KusResult.Success)?.data?.toList().orEmpty()
            val shown = held.ifEmpty { if (conversation.value is KusResult.Success) held else greeting.value.orEmpty() }
            value = shown.map { item ->
                if (item is KusSatisfaction) ratings.value?.get(item.id)?.let { item.copy(rating = it) } ?: item else item
            }
        }
        addSource(kept) { update() }
        addSource(greeting) { update() }
        addSource(ratings) { update() }
        addSource(conversation) { update() }
    }

    init {
        viewModelScope.launch {
            if (repository.isValidConversationId(conversationId)) {
                repository.setCurrentConversationFromId(conversationId)
            } else {
                repository.clear()
                val team = repository.getOrgAsUser()
                greeting.value = chatProvider.getChatSettings().dataOrNull?.initialMessages()?.map {
                    KusSplitChatMessage(body = it.body, direction = it.direction, createdAt = 0L, sentByUser = team)
                }
            }
        }
    }

    /** Sends [text] and [attachments] to the open conversation, or starts the conversation with them. */
    fun send(text: String, attachments: List<KusUploadAttachment>) {
        viewModelScope.launch {
            val current = conversation.value?.dataOrNull
            val result = if (current != null) {
                repository.sendMessageWithAttachment(text, null, attachments, current.id, null)
            } else {
                repository.createConversation(
                    null, listOf(text).filter { it.isNotBlank() }, attachments, null, null, null,
                    chatProvider.getChatSettings().dataOrNull?.initialMessages(),
                )
            }
            if (result is KusResult.Error) _error.value = KusEvent(result.exception.message.orEmpty())
        }
    }

    fun rate(satisfaction: KusSatisfaction, rating: Int) {
        viewModelScope.launch {
            val conversationId = satisfaction.conversationId ?: conversation.value?.dataOrNull?.id ?: return@launch
            when (val result = repository.submitSatisfactionRating(satisfaction.id, rating, conversationId)) {
                is KusResult.Success -> ratings.value = ratings.value.orEmpty() + (satisfaction.id to (result.data.rating ?: rating))
                is KusResult.Error -> _error.value = KusEvent(result.exception.message.orEmpty())
                KusResult.Loading -> Unit
            }
        }
    }

    /** Tells the server that the customer has seen the conversation's messages. */
    fun markRead() {
        val current = conversation.value?.dataOrNull ?: return
        val channel = current.channelInfo.data.channels.firstOrNull { it.type == KusChannelType.CONVERSATION.value }?.name
        viewModelScope.launch { repository.markNewMessagesRead(current.id, channel, false) }
    }
}
