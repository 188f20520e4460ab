/*
 * Keeps the message list and the conversation state of the one conversation currently on screen,
 * and publishes both through LiveData for the UI to observe. Chat data comes from the chat
 * provider and the conversation repository. It is split into display parts, then merged, prepended
 * or replaced into a shared list guarded by a mutex, and each change is posted as a fresh
 * snapshot. The stored current conversation decides which incoming realtime events (messages,
 * satisfaction, typing) are accepted and which are ignored. Paging follows a small state machine:
 * setting or creating a conversation comes first, then repeated fetches move from the first page
 * to later pages, until a refresh loads one last page and fetching stops.
 */
package com.kustomer.ui.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.kustomer.core.models.KusInitialMessage
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusChatMessage
import com.kustomer.core.models.chat.KusChatMessageDirection
import com.kustomer.core.models.chat.KusConversation
import com.kustomer.core.models.chat.KusKbLastDeflectionData
import com.kustomer.core.models.chat.KusMessageAction
import com.kustomer.core.models.chat.KusSatisfaction
import com.kustomer.core.models.chat.KusSatisfactionNetworkPostBody
import com.kustomer.core.models.chat.KusTypingIndicator
import com.kustomer.core.models.chat.KusUploadAttachment
import com.kustomer.core.models.chat.KusUser
import com.kustomer.core.models.pubnub.KusPresenceEvent
import com.kustomer.core.providers.KusChatProvider
import com.kustomer.core.utils.log.KusLog
import com.kustomer.ui.model.KusSplitChatMessage
import com.kustomer.ui.model.asSplitMessage
import com.kustomer.ui.model.isAgentTyping
import com.kustomer.ui.model.splitMessageIDtoChatMessageID
import com.kustomer.ui.repository.splitMessages as splitMessageParts
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.Timer
import java.util.TimerTask

/**
 * A helper class meant to work with [KusUiConversationRepository] to help calling screens or fragments
 * make requests or observe realtime updates for the current conversation.
 */
internal class KusUiChatMessageRepositoryImpl(
    private val chatProvider: KusChatProvider,
    private val conversationRepository: KusUiConversationRepository,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val _chatMessages: MutableList<Any> = mutableListOf(),
    private val _chatMessagesList: MutableLiveData<KusResult<List<Any>>> = MutableLiveData(),
    private var _currentConversation: KusResult<KusConversation> = KusResult.Loading,
    private var _currentConversationLiveData: MutableLiveData<KusResult<KusConversation>> = MutableLiveData(
        KusResult.Loading
    ),
    private val _agentTypingIndicator: MutableLiveData<KusTypingIndicator> = MutableLiveData(),
    private var _agentTypingIndicatorTimer: Timer = Timer(),
    private var pagingStep: PagingStep = PagingStep.PUBNUB_INITIAL,
    private var containsFirstMessage: Boolean = false,
) : KusUiChatMessageRepository {
    /**
     * Guards _chatMessages. Merges, prepends, replaces, clears, satisfaction appends and snapshots
     * all take it, so another coroutine using the lock never sees the list mid-change.
     */
    private val msgLock = Mutex()

    /**
     * Merges a realtime or just-sent message into the list. Returns true when the message was
     * handled (stored, already present or deliberately skipped), and false only when it belongs to
     * another conversation.
     */
    override suspend fun addOrIgnoreChatMessage(
        conversationId: String,
        chatMessage: KusChatMessage
    ): Boolean {
        // Outbound initial and follow-up messages, and messages of the conversation the current
        // one was merged into, are acknowledged without being shown.
        if (chatMessage.directionType == "initial-out" ||
            chatMessage.directionType == "followup-out" ||
            isMergedWith(conversationId)
        ) {
            return true
        } else if (isCurrentConversation(conversationId)) {
            return withContext(defaultDispatcher) {
                // Split outside the lock, since splitMessages switches dispatchers, then merge
                // into the current list while holding it.
                val updatedMessages = splitMessages(chatMessage)

                msgLock.withLock {
                    // Works on a copy, so the shared list is only rewritten when something is
                    // actually new.
                    val msgs: MutableList<Any> = _chatMessages.toMutableList()
                    var newMessageFound = false

                    for (message in updatedMessages) {
                        // Duplicates are detected by split part id only; a part whose id is
                        // already in the list is skipped.
                        if (msgs.none { it is KusSplitChatMessage && it.id == message.id }) {
                            newMessageFound = true
                            msgs.add(message)
                        }
                    }
                    // Nothing new: the list is kept and nothing is posted, so observers are not
                    // woken for duplicates.
                    if (!newMessageFound) {
                        return@withContext true
                    } else {
                        // Rebuilds the order: split messages sorted by createdAt come first, then
                        // every other item (such as satisfaction entries) in its prior order.
                        // Example: [A(createdAt 10), S] plus B(createdAt 5) becomes [B, A, S].
                        _chatMessages.clear()
                        _chatMessages.addAll(
                            msgs.filterIsInstance<KusSplitChatMessage>()
                                .sortedBy { it.createdAt }
                        )
                        _chatMessages.addAll(msgs.filter { it !is KusSplitChatMessage })
                        _chatMessagesList.postValue(KusResult.Success(_chatMessages.toList()))
                        return@withContext true
                    }
                }
            }
        } else {
            return false
        }
    }

    /**
     * Resets for a new session: paging restarts at the first page, the conversation returns to
     * Loading and the typing indicator is cleared. The list clear runs in a launched coroutine
     * that is not awaited, so it may finish after this returns.
     */
    override fun clear() {
        pagingStep = PagingStep.PUBNUB_INITIAL
        updateCurrentConversation(KusResult.Loading)
        CoroutineScope(defaultDispatcher).launch { clearChatMessages() }
        _agentTypingIndicator.postValue(null)
    }

    /**
     * Clears the list and creates a conversation through the conversation repository. On success
     * it makes that conversation current and fills the list with greeting messages, followed by
     * the split parts of the messages returned with it.
     */
    override suspend fun createConversation(
        title: String?,
        messages: List<String?>?,
        attachments: List<KusUploadAttachment?>?,
        messageAction: KusMessageAction?,
        lastDeflectionData: KusKbLastDeflectionData?,
        attributes: Map<String?, Any>?,
        initialMessages: List<KusInitialMessage>?
    ): KusResult<Pair<KusConversation, List<KusChatMessage>>> {
        val result =
            withContext(defaultDispatcher) {
                clearChatMessages()
                // Null entries and null attribute keys are dropped before the call; initial
                // messages are passed on as their bodies only.
                conversationRepository.createConversation(
                    title,
                    messages?.filterNotNull(),
                    attachments?.filterNotNull(),
                    messageAction,
                    lastDeflectionData,
                    attributes?.filterKeys { it != null } as Map<String, Any>?,
                    initialMessages?.map { it.body }?.toList()
                ).also { result ->
                    if (result is KusResult.Success<Pair<KusConversation, List<KusChatMessage>>>) {
                        // Making the conversation current first lets realtime events for the new
                        // id pass isCurrentConversation.
                        updateCurrentConversation(KusResult.Success(result.data.first))
                        chatProvider.sendPresenceActivity(KusPresenceEvent.ONLINE)
                        val splitMessages: MutableList<Any> = mutableListOf()
                        val chatSettings = chatProvider.getChatSettings()
                        val assistantId =
                            chatSettings.dataOrNull?.let {
                                it.assistantId()
                            }
                        // With an assistant configured, greetings come from the provider through
                        // getInitialMessages. Otherwise the caller's initial messages are shown,
                        // each with createdAt 0 and the organization as sender.
                        if (chatSettings.dataOrNull != null &&
                            assistantId != null
                        ) {
                            splitMessages.addAll(getInitialMessages())
                        } else if (initialMessages != null) {
                            val initialSplitChatMessages =
                                initialMessages.map { asSplitMessage(it) }
                            splitMessages.addAll(initialSplitChatMessages)
                        }
                        splitMessages.addAll(
                            result.data.second.flatMap { splitMessages(it) }
                        )
                        // Replaces rather than merges, since the list was cleared at the start of
                        // this call.
                        replaceChatMessages(splitMessages)
                    } else if (result is KusResult.Error) {
                        // A failed creation is posted to the message list LiveData, so the screen
                        // observing it receives the error.
                        _chatMessagesList.postValue(result)
                    }
                }
            }
        return result
    }

    /**
     * Loads one page of messages and places it into the list according to pagingStep and what is
     * already shown, then advances pagingStep. A refresh switches to HISTORICAL, which makes this
     * page the last one fetched.
     */
    override suspend fun fetchChatMessages(conversationId: String, isRefreshing: Boolean) {
        withContext(defaultDispatcher) {
            if (isRefreshing) {
                containsFirstMessage = false
                pagingStep = PagingStep.HISTORICAL
            }

            // Nothing is left to fetch once every page has been loaded
            if (pagingStep != PagingStep.DONE_FETCHING) {
                // Always asks for 100 messages from offset 0; the active step decides how the
                // result is merged.
                val pubnubResponse =
                    chatProvider.fetchUpcomingPubnubConversationMessages(100, 0)
                val chatMessages: MutableList<Any> = mutableListOf()
                val chatSettings = chatProvider.getChatSettings()

                //If this is not configured for Automation, display the ChatSettings initial messages before the other messages
                if (_chatMessages.isEmpty() && pagingStep == PagingStep.PUBNUB_INITIAL &&
                    chatSettings.dataOrNull?.assistantId() == null
                ) {
                    // Greetings go first only when nothing is shown yet, on the first page, with
                    // no assistant configured. Missing settings give an empty list.
                    val initialSplitChatMessages =
                        chatSettings.dataOrNull?.initialMessages()
                            ?.map { asSplitMessage(it) }
                    chatMessages.addAll(initialSplitChatMessages ?: listOf())
                }
                if (pubnubResponse is KusResult.Success) {
                    // processMessages also sets containsFirstMessage when this page reaches the
                    // start of the conversation.
                    chatMessages.addAll(processMessages(pubnubResponse))
                }

                // If there is a `last_message` field with no time token and no ChatMessages, display it
                suspend fun addLastMessage(chatMessage: KusChatMessage): List<Any> {
                    // Builds the parts shown for a conversation whose content is its last_message
                    // text. Returns nothing when that field is null.
                    if (chatMessage.lastMessage == null) {
                        return emptyList()
                    }
                    val messages: List<Any>
                    val dataOrNull = chatSettings.dataOrNull

                    if (dataOrNull != null &&
                        dataOrNull.assistantId() == null
                    ) {
                        // With settings present and no assistant, greetings precede the last
                        // message only when the list is empty and the conversation start was not
                        // already fetched.
                        messages =
                            if (_chatMessages.isEmpty() && !containsFirstMessage) {
                                // If this is not configured for Automation, display the ChatSettings initial
                                // messages before the other messages
                                val splitMessages = java.util.ArrayList<KusSplitChatMessage>()
                                splitMessages.addAll(dataOrNull.initialMessages()
                                    ?.map { asSplitMessage(it) } ?: listOf())

                                // Count 0 gives the split id "<message id>_0".
                                splitMessages.add(
                                    getSplitMessage(
                                        chatMessage,
                                        chatMessage.lastMessage.toString(),
                                        0
                                    )
                                )
                                splitMessages
                            } else {
                                listOf(
                                    getSplitMessage(
                                        chatMessage,
                                        chatMessage.lastMessage.toString(),
                                        0
                                    )
                                )
                            }
                    } else {
                        // With an assistant, or with no settings, only the last message part is
                        // returned.
                        messages =
                            listOf(getSplitMessage(chatMessage, chatMessage.lastMessage.toString(), 0))
                    }
                    return messages
                }

                when {
                    // The page holds the start of the conversation, so it goes in front of what is
                    // shown. Messaging templates are taken from the first returned message that
                    // has them, or null if none does.
                    containsFirstMessage -> {
                        prependChatMessages(chatMessages)
                        chatProvider.setOrganizationMessagingTemplates(pubnubResponse.dataOrNull?.firstNotNullOfOrNull { it.messagingTemplates })
                    }

                    // First load: the last_message of the first initial-out message, if there is
                    // one, is appended after the page and the whole list is replaced.
                    _chatMessages.isEmpty() -> {
                        val firstMessage = pubnubResponse.dataOrNull
                            ?.firstOrNull { chatMessage -> chatMessage.directionType == "initial-out" }
                        val lastMessageResponse =
                            firstMessage?.let { addLastMessage(it) } ?: emptyList()
                        chatMessages.addAll(lastMessageResponse)
                        replaceChatMessages(chatMessages)
                    }

                    // Further pages on these steps go in front of the current list.
                    pagingStep == PagingStep.PUBNUB_INITIAL || pagingStep == PagingStep.HISTORICAL -> {
                        prependChatMessages(chatMessages)
                    }

                    // On the PUBNUB step, the first returned message's timetoken decides what
                    // happens; when it is lower than the first shown item's time, nothing is
                    // changed.
                    pagingStep == PagingStep.PUBNUB -> {
                        val pubnubMessage = pubnubResponse.dataOrNull?.firstOrNull()
                        val timetoken = pubnubMessage?.timetoken
                        when {
                            (timetoken == null) -> {
                                // No timetoken: the list is rebuilt from the page plus the
                                // last_message of the first returned message.
                                val lastMessageResponse =
                                    pubnubResponse.dataOrNull?.firstOrNull()
                                        ?.let { addLastMessage(it) }
                                        ?: emptyList()
                                chatMessages.addAll(lastMessageResponse)
                                replaceChatMessages(chatMessages)

                            }

                            (timetoken > (getFirstMsgCreatedAt() ?: 0L)) -> {
                                // Add to list only if the latest timetoken of the returned messages is
                                // greater than the first ChatMessage in the [_chatMessagesList]
                                prependChatMessages(chatMessages)
                            }

                            (timetoken == (getFirstMsgCreatedAt() ?: 0L)) -> {}
                        }
                    }

                    else -> throw IllegalStateException("Should not reach this case.")
                }

                // Step transitions are PUBNUB_INITIAL to PUBNUB after the first page, PUBNUB stays
                // PUBNUB, and HISTORICAL goes to DONE_FETCHING. Example: open, fetch, refresh
                // gives PUBNUB, PUBNUB, DONE_FETCHING. After that, calls do nothing until clear or
                // onCustomerDeleted resets the step.
                pagingStep = when {
                    pagingStep == PagingStep.HISTORICAL -> PagingStep.DONE_FETCHING
                    pagingStep == PagingStep.PUBNUB_INITIAL -> PagingStep.PUBNUB
                    pagingStep == PagingStep.PUBNUB -> PagingStep.PUBNUB
                    else -> pagingStep
                }
            }
        }
    }

    /**
     * Posts Loading and empties the list under the lock, so no merge interleaves with the clear.
     */
    private suspend fun clearChatMessages() {
        msgLock.withLock {
            _chatMessagesList.postValue(KusResult.Loading)
            _chatMessages.clear()
        }
    }

    /**
     * Fetches the conversation and makes the result, whether success or error, the current one.
     */
    override suspend fun fetchCurrentConversation(conversationId: String): KusResult<KusConversation> =
        withContext(defaultDispatcher) {
            val result = chatProvider.fetchConversation(conversationId)
            updateCurrentConversation(result)
            result
        }

    override fun getCurrentConversationLiveData(): LiveData<KusResult<KusConversation>> = _currentConversationLiveData

    /**
     * Asks the provider for greeting messages and splits each one. Any non-success result gives an
     * empty list rather than an error.
     */
    override suspend fun getInitialMessages(): List<KusSplitChatMessage> =
        withContext(defaultDispatcher) {
            val result = chatProvider.getInitialMessages()

            val initialMessages: MutableList<KusSplitChatMessage> = mutableListOf()

            if (result !is KusResult.Success) {
                initialMessages
            } else {
                result.data.forEach { initialMessages.addAll(splitMessages(it)) }
                initialMessages
            }
        }

    /**
     * Presents the organization as a message sender, built from the team name and icon in chat
     * settings. Returns null when settings are not available.
     */
    override suspend fun getOrgAsUser(): KusUser? = chatProvider.getChatSettings().dataOrNull?.let {
        KusUser(
            null,
            null,
            it.teamName,
            it.teamIconUrl
        )
    }

    /**
     * Rejects ids that are blank, contain "new" anywhere, or equal "-1"; for example,
     * "newconversation" and "-1" are both rejected.
     */
    override fun isValidConversationId(id: String): Boolean =
        id.isNotBlank() && !id.contains("new") && id != "-1"

    /**
     * Tells the provider which agent messages were read. Returns early without a channel name or
     * conversation id.
     */
    override suspend fun markNewMessagesRead(
        conversationId: String?,
        conversationChannelName: String?,
        viewWasHidden: Boolean
    ) {
        val unreadMsgTimetokens: MutableList<String> = mutableListOf()
        var satisfactionPosted = false
        if (conversationChannelName == null || conversationId == null) {
            return
        }
        // The last read timetoken for the channel, or 0 when unknown, in which case every agent
        // message counts.
        val lastReadTT =
            chatProvider.getTimeTokenMap(mutableListOf(conversationChannelName))?.values?.firstOrNull()
                ?: 0L
        val conversationResult = chatProvider.getConversation(conversationId)
        // Works on a snapshot, so the lock is not held while iterating.
        val chatMessages = msgLock.withLock {
            _chatMessages.toList()
        }
        chatMessages.forEach {
            // If the message is from an agent and is more recent than our lastReadTT, keep track of the tt
            if ((it is KusSplitChatMessage) && (it.direction == KusChatMessageDirection.AGENT)) {
                // Only agent parts at or after the last read timetoken that map to a non-blank
                // message id are collected.
                if (it.timetoken != null && it.timetoken >= lastReadTT && splitMessageIDtoChatMessageID(
                        it
                    ).isNotBlank()
                ) {
                    unreadMsgTimetokens.add(splitMessageIDtoChatMessageID(it))
                }
            } else if (it is KusSatisfaction && it.timetoken >= lastReadTT) {
                // A satisfaction entry at or after the last read point forces a read call even
                // when no agent messages were collected.
                satisfactionPosted = true
            }
        }
        // When the conversation reports more unread messages than were found, every agent message
        // id in the list is sent instead. Example: unreadMessageCount 3 with 1 found sends all
        // agent ids.
        if ((conversationResult.dataOrNull?.unreadMessageCount
                ?: 0) > unreadMsgTimetokens.size
        ) {
            val updatedMessages: List<String>
            updatedMessages = chatMessages.filterIsInstance<KusSplitChatMessage>()
                .filter { it.direction == KusChatMessageDirection.AGENT }
                .map { splitMessageIDtoChatMessageID(it) }
                .filter { it.isNotEmpty() }
            unreadMsgTimetokens.clear()
            unreadMsgTimetokens.addAll(updatedMessages)
        }

        // markRead also runs when the view was hidden, even with an empty id list.
        if (unreadMsgTimetokens.isNotEmpty() ||
            satisfactionPosted ||
            viewWasHidden
        ) {
            chatProvider.markRead(conversationId, unreadMsgTimetokens)
        }
    }

    /**
     * Returns the shared indicator LiveData; the same instance is returned for any id.
     */
    override fun observeAgentTypingIndicator(conversationId: String): LiveData<KusTypingIndicator> =
        _agentTypingIndicator

    /**
     * Returns the shared list LiveData; the same instance is returned for any id.
     */
    override suspend fun observeChatMessages(conversationId: String): LiveData<KusResult<List<Any>>> =
        _chatMessagesList

    /**
     * Marks the current conversation deleted in place and reposts it. Then it clears messages and
     * the typing indicator and restarts paging.
     */
    override fun onCustomerDeleted() {
        pagingStep = PagingStep.PUBNUB_INITIAL
        _currentConversation.let { result ->
            if (result is KusResult.Success) {
                // Only a Success result carries a conversation; a Loading or Error result is
                // reposted unchanged.
                result.dataOrNull?.let { it.deleted = true }
            }
        }
        updateCurrentConversation(_currentConversation)
        CoroutineScope(defaultDispatcher).launch { clearChatMessages() }
        _agentTypingIndicator.postValue(null)
    }

    /**
     * Reposts the source conversation as current when it is the one on screen, so observers
     * receive its updated state.
     */
    override fun onConversationMerged(
        source: KusConversation,
        target: KusConversation
    ) {
        if (isCurrentConversation(source.id)) {
            updateCurrentConversation(KusResult.Success(source))
        }
    }

    /**
     * Appends the satisfaction when it belongs to the current conversation. A false return means
     * it was not used.
     */
    override suspend fun onSatisfactionReceived(
        conversationId: String,
        satisfaction: KusSatisfaction
    ): Boolean {
        return withContext(defaultDispatcher) {
            if (isCurrentConversation(conversationId)) {
                addSatisfaction(satisfaction)
                true
            } else {
                false
            }
        }
    }

    /**
     * Sends through the provider and, on success, merges the returned message right away, so it
     * appears without waiting for a realtime event.
     */
    override suspend fun sendMessageWithAttachment(
        message: String?,
        messageAction: KusMessageAction?,
        attachments: List<KusUploadAttachment?>?,
        conversationId: String,
        lastDeflectionData: KusKbLastDeflectionData?
    ): KusResult<KusChatMessage> {
        return withContext(defaultDispatcher) {
            val response =
                chatProvider.sendMessageWithAttachments(
                    message,
                    messageAction,
                    attachments,
                    conversationId,
                    lastDeflectionData = lastDeflectionData
                )
            if (response is KusResult.Success<KusChatMessage>) {
                addOrIgnoreChatMessage(conversationId, response.data)
            }
            response
        }
    }

    /**
     * Switches to another conversation: empties the list and shows Loading, then, for a valid id,
     * fetches the conversation, announces presence and loads a page. An invalid id leaves both
     * LiveData values at Loading.
     */
    override suspend fun setCurrentConversationFromId(conversationId: String) {
        clearChatMessages()
        updateCurrentConversation(KusResult.Loading)

        withContext(defaultDispatcher) {
            if (!isValidConversationId(conversationId)) {
                return@withContext
            }
            updateCurrentConversation(chatProvider.fetchConversation(conversationId))
            chatProvider.sendPresenceActivity(KusPresenceEvent.ONLINE)
            fetchChatMessages(conversationId, false)
        }
    }

    /**
     * Posts a rating for the given satisfaction form. The result is returned as-is, and the list
     * is not changed here.
     */
    override suspend fun submitSatisfactionRating(
        conversationSatisfactionId: String,
        rating: Int,
        conversationId: String
    ): KusResult<KusSatisfaction> {
        val postBody = KusSatisfactionNetworkPostBody(
            rating = rating
        )
        return chatProvider.submitSatisfactionForm(
            satisfactionId = conversationSatisfactionId,
            postBody = postBody,
            conversationId = conversationId
        )
    }

    /**
     * Typing events for other conversations are ignored.
     */
    override fun updateAgentTyping(conversationId: String, typingIndicator: KusTypingIndicator) {
        if (isCurrentConversation(conversationId)) {
            resetAgentTypingTimer(typingIndicator)
        }
    }

    /**
     * Replaces the current conversation only when the ids match, so updates for other
     * conversations are dropped.
     */
    override suspend fun updateIfCurrentConversation(conversation: KusConversation) {
        withContext(defaultDispatcher) {
            if (isCurrentConversation(conversation.id)) {
                updateCurrentConversation(KusResult.Success(conversation))
            }
        }
    }

    /**
     * Satisfaction entries are added at the end of the list and are not checked for duplicates.
     */
    private suspend fun addSatisfaction(satisfaction: KusSatisfaction) {
        msgLock.withLock {
            _chatMessages.add(satisfaction)
            _chatMessagesList.postValue(KusResult.Success(_chatMessages.toList()))
        }
    }

    /**
     * Greetings get createdAt 0, so they sort before any message with a positive createdAt in
     * addOrIgnoreChatMessage.
     */
    private suspend fun asSplitMessage(initialMessage: KusInitialMessage): KusSplitChatMessage =
        KusSplitChatMessage(
            body = initialMessage.body,
            direction = initialMessage.direction,
            createdAt = 0L,
            sentByUser = getOrgAsUser()
        )

    /**
     * Gives the first shown item's time, for comparison with a page's timetoken. A satisfaction's
     * timetoken is divided by 10000 to match createdAt's scale, e.g. 16000000000000000 becomes
     * 1600000000000.
     */
    private suspend fun getFirstMsgCreatedAt(): Long? {
        val firstElement = msgLock.withLock {
            _chatMessages.firstOrNull()
        }

        return when (firstElement) {
            is KusSplitChatMessage -> firstElement.createdAt
            is KusSatisfaction -> firstElement.timetoken / 10000
            else -> null
        }

    }

    /**
     * Like getFirstMsgCreatedAt, but returns the raw timetoken for both kinds of item.
     */
    private suspend fun getFirstMsgPubnubTimeToken(): Long? {
        val firstElement = msgLock.withLock {
            _chatMessages.firstOrNull()
        }

        return when (firstElement) {
            is KusSplitChatMessage -> firstElement.timetoken
            is KusSatisfaction -> firstElement.timetoken
            else -> null
        }

    }

    /**
     * Removes backslashes, then returns the first urlRegex match, or null when there is none.
     */
    fun getImageSubstring(string: String): String? {
        val formattedString = string.replace("\\", "")
        val result = urlRegex.find(formattedString)
        return result?.value
    }

    /**
     * Builds one display part. The id is the message id plus "_" and the count, e.g. "abc" with
     * count 2 gives "abc_2". A missing sender falls back to the organization.
     */
    suspend fun getSplitMessage(
        message: KusChatMessage,
        body: String,
        count: Int,
        imageLink: String? = null
    ): KusSplitChatMessage =
        message.asSplitMessage(
            id = message.id + "_" + count.toString(),
            body = body,
            imageLink = imageLink,
            sentByUser = message.sentByUser ?: getOrgAsUser()
        )

    /**
     * Returns the trimmed text between the indices, or null when it is blank or made only of
     * zero-width characters such as U+200B, which trim does not remove. Out-of-range indices throw
     * from substring.
     */
    fun getSubstring(string: String, startIndex: Int, endIndex: Int): String? {
        val whiteSpaceCodes =
            Regex("""^[\s\u200B\u200C\u200D\uFEFF]*${'$'}""") // last is 'Zero Width No-Break Space' unicode
        val str = string.substring(startIndex, endIndex).trim()
        if (str.isNullOrBlank()) {
            return null
        }
        return if (str.matches(whiteSpaceCodes)) {
            null
        } else {
            str
        }
    }

    private fun isCurrentConversation(conversationId: String) =
        _currentConversation.dataOrNull?.id == conversationId

    private fun isMergedWith(conversationId: String) =
        _currentConversation.dataOrNull?.mergedTo == conversationId

    /**
     * Inserts the page before the current items, keeping its own order. It posts even when the
     * page is empty, so a Loading state still turns into Success.
     */
    private suspend fun prependChatMessages(messages: List<Any>?) {
        msgLock.withLock {
            if (!messages.isNullOrEmpty()) {
                _chatMessages.addAll(0, messages)
            }
            _chatMessagesList.postValue(KusResult.Success(_chatMessages.toList()))
        }
    }

    /**
     * Splits each chat message into parts and passes other items through unchanged.
     */
    private suspend fun processMessages(
        response: KusResult.Success<List<Any>>
    ): List<Any> {
        val chatMessages: MutableList<Any> = mutableListOf()
        response.data.forEach { msg ->
            if (msg is KusChatMessage) {
                msg.directionType?.let {
                    // An "initial" message in a page of fewer than 100 items sets
                    // containsFirstMessage.
                    if (it.contains("initial") &&
                        response.data.size < 100
                    ) {
                        containsFirstMessage = true
                    }
                }

                chatMessages.addAll(splitMessages(msg))
            } else {
                chatMessages.add(msg)
            }
        }
        return chatMessages
    }

    /**
     * Empties and refills the list, then always posts a Success snapshot, including an empty one
     * when messages is null or empty.
     */
    private suspend fun replaceChatMessages(messages: List<Any>?) {
        msgLock.withLock {
            _chatMessages.clear()
            if (!messages.isNullOrEmpty()) {
                _chatMessages.addAll(messages)
            }
            _chatMessagesList.postValue(KusResult.Success(_chatMessages.toList()))
        }
    }

    /**
     * Shows the given indicator and, when it says the agent is typing, schedules it to be cleared
     * after 5 seconds. A null input changes nothing.
     */
    private fun resetAgentTypingTimer(typingIndicator: KusTypingIndicator?) {
        try {
            typingIndicator?.let { typingIndicator ->
                // Cancel the scheduled tasks
                _agentTypingIndicatorTimer.cancel()

                _agentTypingIndicator.postValue(typingIndicator)
                if (typingIndicator.isAgentTyping) {
                    // A cancelled Timer cannot be scheduled again, so a new one is created for
                    // each typing event.
                    _agentTypingIndicatorTimer =
                        Timer()

                    // Delay the ending for 5 seconds after the agent stopped typing
                    val endTypingDelay: Long = 5000L
                    _agentTypingIndicatorTimer.schedule(
                        object : TimerTask() {
                            override fun run() {
                                // Clear the indicator unless a newer typing event replaced it
                                if (_agentTypingIndicator.value == typingIndicator) {
                                    _agentTypingIndicator.postValue(null)
                                }
                            }
                        },
                        endTypingDelay
                    )
                }
            }
        } catch (exception: Exception) {
            // Failures here are logged, not thrown.
            KusLog.kusLogError("Error while cancelling _agentTypingIndicatorTimer", exception)
        }
    }

    private suspend fun splitMessages(chatMessage: KusChatMessage): List<KusSplitChatMessage> {
        return withContext(defaultDispatcher) {
            // The text, image and attachment parts, as the split helper beside this class makes them
            splitMessageParts(chatMessage)
        }
    }

    /**
     * Stores the result for the isCurrentConversation checks and posts it. postValue delivers on
     * the main thread later, so observers may receive only the last of several rapid updates.
     */
    private fun updateCurrentConversation(result: KusResult<KusConversation>) {
        _currentConversation = result
        _currentConversationLiveData.postValue(_currentConversation)
    }

    /**
     * Keep track of our imperative page fetching steps
     */
    enum class PagingStep {
        /**
         * The first page after a conversation is set or created; greetings may be added here.
         */
        PUBNUB_INITIAL,
        /**
         * Later pages; the first returned timetoken is compared with the first shown item.
         */
        PUBNUB,
        /**
         * Set by a refresh; after one more page, fetching stops.
         */
        HISTORICAL,
        /**
         * No further fetches run until clear or onCustomerDeleted resets the step.
         */
        DONE_FETCHING
    }
}
