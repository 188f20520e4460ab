/*
 * Keeps an observable list of conversations in step with the chat provider, so the UI sees one
 * merged, paged list. Page fetches merge results by conversation id. Single-conversation updates
 * instead load that conversation from the provider, change one field and route it through
 * addOrReplace. addOrReplace may drop closed, fully read conversations when chat settings turn
 * history off. Paging state is shared by fetchConversations and clear, and a refresh resets it,
 * while work runs on the injected dispatcher.
 */
package com.kustomer.ui.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusChatMessage
import com.kustomer.core.models.chat.KusConversation
import com.kustomer.core.models.chat.KusConversationPreview
import com.kustomer.core.models.chat.KusKbLastDeflectionData
import com.kustomer.core.models.chat.KusMessageAction
import com.kustomer.core.models.chat.KusUploadAttachment
import com.kustomer.core.models.chat.KusUser
import com.kustomer.core.providers.KusChatProvider
import com.kustomer.ui.utils.extensions.addOrReplace
import com.kustomer.ui.utils.extensions.addToStart
import com.kustomer.ui.utils.extensions.remove

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The backing LiveData can be injected, and observeConversations returns that same instance, so
 * whoever supplies it sees every update.
 */
internal class KusUiConversationRepositoryImpl internal constructor(
    private val chatProvider: KusChatProvider,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val _conversationList: MutableLiveData<KusResult<List<KusConversation>>> = MutableLiveData(),
) : KusUiConversationRepository {

    /**
     * Next page to request, starting at 1; it advances only after a successful page with a
     * non-null body.
     */
    private var pageToFetch = 1
    /**
     * Turns false once a page returns fewer items than the limit; while false, non-refresh fetches
     * return without calling the provider.
     */
    private var morePagesToFetch = true

    private suspend fun getConversation(conversationId: String): KusResult<KusConversation> {
        return chatProvider.getConversation(conversationId)
    }

    override suspend fun addAgent(conversationId: String, agent: KusUser): KusResult<KusConversation> =
        withContext(defaultDispatcher) {
            return@withContext getConversation(conversationId).also { result ->
                if (result is KusResult.Success) {
                    // A null user set is treated as empty; using a set means an agent equal to one
                    // already present is not added twice.
                    val currentUsers = result.data.users?.toMutableSet() ?: mutableSetOf()
                    currentUsers.add(agent)
                    result.data.users = currentUsers
                    // The same conversation object, with the agent added, is also what the caller
                    // gets back.
                    addOrReplace(result.data)
                }
            }
        }

    override suspend fun addOrReplace(conversation: KusConversation) {
        withContext(defaultDispatcher) {
            val chatSettings = chatProvider.getChatSettings().dataOrNull

            // All three conditions must hold, and missing settings count as history allowed; for
            // example, a closed conversation with 2 unread messages stays in the list.
            if (chatSettings?.noHistory == true && conversation.isConversationClosed && conversation.unreadMessageCount == 0) {
                _conversationList.remove(conversation)
            } else {
                _conversationList.addOrReplace(conversation)
            }
        }
    }

    override fun clear() {
        pageToFetch = 1
        morePagesToFetch = true
        // postValue lets this run off the main thread, but observers see the empty list only after
        // it is dispatched.
        _conversationList.postValue(KusResult.Success(emptyList()))
    }

    override suspend fun createConversation(
        title: String?,
        messages: List<String>?,
        attachments: List<KusUploadAttachment>?,
        messageAction: KusMessageAction?,
        lastDeflectionData: KusKbLastDeflectionData?,
        attributes: Map<String, Any>?,
        initialMessages: List<String>?
    ): KusResult<Pair<KusConversation, List<KusChatMessage>>> {
        return withContext(defaultDispatcher) {
            return@withContext chatProvider.createConversation(
                title,
                messages,
                attachments,
                messageAction,
                lastDeflectionData,
                attributes,
                initialMessages
            ).also { result ->
                if (result is KusResult.Success) {
                    // A newly created conversation goes to the front rather than through the
                    // noHistory check in addOrReplace.
                    _conversationList.addToStart(result.data.first)
                }
            }
        }
    }

    override suspend fun fetchConversations(isRefreshing: Boolean) {
        // Page size; a returned page shorter than this marks the last page.
        val limit = 100

        withContext(defaultDispatcher) {
            if (isRefreshing) {
                pageToFetch = 1
                morePagesToFetch = true
                _conversationList.postValue(KusResult.Loading)
            }

            // After a refresh the flag was just reset, so only non-refresh calls can stop here.
            if (!morePagesToFetch) return@withContext

            val conversationMap = mutableMapOf<String, KusConversation>()
            // Existing items are seeded first in a LinkedHashMap, so a fetched item with the same
            // id replaces its entry in place and new ids are appended in fetch order.
            if (!isRefreshing) _conversationList.value?.dataOrNull?.forEach {
                conversationMap[it.id] = it
            }

            try {
                val result = chatProvider.fetchConversations(pageToFetch, limit)
                _conversationList.postValue(KusResult.Loading)
                if (result is KusResult.Success) {
                    val fetchedConversations = result.dataOrNull
                    if (fetchedConversations != null) {
                        fetchedConversations.forEach {
                            conversationMap[it.id] = it
                        }
                        val finalConversations = conversationMap.values.toList()
                        _conversationList.postValue(KusResult.Success(finalConversations))

                        // For example, a full page of 100 moves to the next page and keeps paging,
                        // while a page of 40 advances the counter but ends paging.
                        pageToFetch++
                        if (fetchedConversations.size < limit) {
                            morePagesToFetch = false
                        }
                    }
                } else {
                    // Loading or Error results are passed through unchanged and the page counter
                    // does not advance.
                    _conversationList.postValue(result)
                }
            } catch (exception: Exception) {
                // An exception becomes an Error result; paging state is left as it was, so the
                // same page is retried next time.
                _conversationList.postValue(KusResult.Error(exception))
            }
        }
    }

    override fun observeConversations(): LiveData<KusResult<List<KusConversation>>> {
        return _conversationList
    }

    override suspend fun onConversationMerged(source: KusConversation, target: KusConversation) {
        withContext(defaultDispatcher) {
            // A merge rebuilds the whole list from page 1 instead of editing the two entries
            // locally.
            fetchConversations(true)
        }
    }

    override suspend fun updateLastMessageAt(conversationId: String, lastMessageAt: Long) {
        withContext(defaultDispatcher) {
            getConversation(conversationId).also { result ->
                if (result is KusResult.Success) {
                    result.data.lastMessageAt = lastMessageAt
                    addOrReplace(result.data)
                }
            }
        }
    }

    override suspend fun updatePreview(conversationId: String, preview: KusConversationPreview) {
        withContext(defaultDispatcher) {
            getConversation(conversationId).also { result ->
                if (result is KusResult.Success) {
                    result.data.preview = preview
                    addOrReplace(result.data)
                }
            }
        }
    }

    override suspend fun updateUnreadCount(conversationId: String, unreadCount: Int) {
        withContext(defaultDispatcher) {
            getConversation(conversationId).also { result ->
                if (result is KusResult.Success) {
                    // Setting 0 on a closed conversation while history is off causes addOrReplace
                    // to remove it from the list.
                    result.data.unreadMessageCount = unreadCount
                    addOrReplace(result.data)
                }
            }
        }
    }
}
