/*
 * Reads, sends and acknowledges chat messages for a conversation. It combines the REST chat API,
 * PubNub and the conversation and user repositories. Nearly every public method switches to
 * ioDispatcher and either delegates to a top-level *Lookup function, passing this repository as
 * context, or checks first that conversationRepository finds the conversation before calling the
 * network. Fetched pages go through sortAndReturnMessages, which transforms each message and
 * orders the page. localAttachmentDetails is mutable state shared with those lookups and emptied
 * by clear(). Failures are mostly logged and returned as KusResult.Error instead of thrown;
 * postMessage is the exception and lets errors reach its caller.
 */
package com.kustomer.core.repository.chat

import com.google.gson.internal.bind.util.ISO8601Utils
import com.kustomer.core.exception.KusApplicationException
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusChannelType
import com.kustomer.core.models.chat.KusChatAttachment
import com.kustomer.core.models.chat.KusChatAttachmentMeta
import com.kustomer.core.models.chat.KusChatMessage
import com.kustomer.core.models.chat.KusChatMessageNetworkPostBody
import com.kustomer.core.models.chat.KusInitialAgentMessage
import com.kustomer.core.models.chat.KusInitialMessageMeta
import com.kustomer.core.models.chat.KusInitialMessageTemplate
import com.kustomer.core.models.chat.KusKbLastDeflectionData
import com.kustomer.core.models.chat.KusSatisfaction
import com.kustomer.core.models.chat.KusTypingStatus
import com.kustomer.core.models.chat.KusUploadAttachment
import com.kustomer.core.network.api.KusClientChatApi
import com.kustomer.core.network.services.KusPubnubApi
import com.kustomer.core.utils.log.KusLog
import com.squareup.moshi.Moshi
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implements KusChatMessageRepository. The dispatcher defaults to Dispatchers.IO but is a
 * constructor parameter, so callers can supply another one.
 */
internal class KusChatMessageRepositoryImpl(
    val moshi: Moshi,
    val service: KusClientChatApi,
    val pubnubService: KusPubnubApi,
    val conversationRepository: KusConversationRepository,
    val userRepository: KusUserRepository,
    // Attachments known locally; they are looked up before the attachment details API is called
    var localAttachmentDetails: HashSet<KusChatAttachment> = hashSetOf(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) :
    KusChatMessageRepository {

    // Transforms the chat messages of a page, sorts them and appends the satisfaction, if any, at the end
    suspend fun sortAndReturnMessages(
        response: List<Any>,
        conversationId: String
    ): KusResult.Success<List<Any>> {
        // Typed as Any so the satisfaction can share the list later, but only transformed messages
        // go in here. The sort below casts each entry back to KusChatMessage.
        val messagesList = mutableListOf<Any>()
        var satisfaction: KusSatisfaction? = null
        // Items that are neither KusChatMessage nor KusSatisfaction are dropped. A message whose
        // transformation has no data (dataOrNull is null) is skipped rather than failing the page.
        response.forEach {
            if (it is KusChatMessage) {
                val transformedData = transformMessage(conversationId, it).dataOrNull
                transformedData?.let { message ->
                    messagesList.add(message)
                }
            }

            // Only one satisfaction is kept; if the page holds two, the later one in response
            // order wins.
            if (it is KusSatisfaction) {
                satisfaction = it
            }
        }

        // Ascending by sentAt, and sortedBy is stable, so equal timestamps keep their response
        // order. For example, sentAt values 30, 10, 20 come out as 10, 20, 30.
        val sortedMessages = messagesList.sortedBy { (it as KusChatMessage).sentAt }.toMutableList()

        // The satisfaction always goes last, after every message, whatever its own time.
        satisfaction?.let {
            sortedMessages.add(it)
        }

        return KusResult.Success(sortedMessages)
    }

    private suspend fun uploadAttachmentOnS3(
        attachment: KusUploadAttachment,
        uploadMeta: KusChatAttachmentMeta
    ): Unit =
        withContext(ioDispatcher) {
            // Runs the upload lookup on the IO dispatcher, handing it the upload metadata, the
            // attachment and this repository.
            uploadAttachmentOnS3Lookup(
                uploadMeta,
                attachment,
                this@KusChatMessageRepositoryImpl
            )
        }

    override suspend fun uploadAttachments(attachments: List<KusUploadAttachment>?) =
        withContext(ioDispatcher) {

            // A null attachments list is passed through unchanged to the lookup.
            uploadAttachmentsLookup(
                attachments = attachments,
                repository = this@KusChatMessageRepositoryImpl
            )

        }

    suspend fun fetchAttachmentDetails(
        messageId: String,
        attachmentId: String
    ): KusChatAttachment? =
        withContext(ioDispatcher) {
            // The local set is searched first, matching on attachmentId alone. messageId is used
            // only when the API has to be called.
            try {
                val localAttachmentDetail =
                    localAttachmentDetails.find { it.id == attachmentId }
                // The service is called only on a cache miss. Its result is returned but not added
                // to localAttachmentDetails here.
                localAttachmentDetail ?: service.getAttachmentDetails(
                    messageId,
                    attachmentId
                )
            } catch (exception: Exception) {
                // Any failure, whether in the lookup or the network call, becomes a logged null,
                // so callers cannot tell a missing attachment from an error.
                KusLog.kusLogError("Error while fetching chat attachment details", exception)
                null
            }
        }

    private suspend fun getSentByUser(chatMessage: KusChatMessage) =
        withContext(ioDispatcher) {
            // Resolves the sender through the shared lookup on the IO dispatcher, with this
            // repository as context.
            getSentByUserLookup(
                message = chatMessage,
                repository = this@KusChatMessageRepositoryImpl
            )
        }

    override suspend fun transformMessage(conversationId: String, chatMessage: KusChatMessage) =
        withContext(ioDispatcher) {
            // The conversation id is passed to the lookup as its conversationReference.
            transformMessageLookup(
                message = chatMessage,
                repository = this@KusChatMessageRepositoryImpl,
                conversationReference = conversationId
            )
        }


    /**
     * No try/catch here, so any exception from postChatMessage reaches the caller instead of
     * becoming a KusResult.
     */
    suspend fun postMessage(
        message: String,
        payload: String?,
        lastDeflectionData: KusKbLastDeflectionData? = null,
        attachmentIds: List<String>,
        conversationId: String,
        initialMessages: List<String>? = null
    ): KusChatMessage {

        // Each initial text is wrapped three levels deep as meta.agentMessageTemplate.body. A null
        // list stays null, and an empty list becomes an empty list.
        val initialAgentMessages = initialMessages?.map {
            KusInitialAgentMessage(
                meta = KusInitialMessageMeta(
                    agentMessageTemplate = KusInitialMessageTemplate(
                        body = it
                    )
                )
            )
        }
        val networkPostBody = KusChatMessageNetworkPostBody(
            conversationId = conversationId,
            body = message,
            payload = payload,
            lastDeflectionData = lastDeflectionData,
            attachmentIds = attachmentIds,
            initialAgentMessages = initialAgentMessages
        )
        // Only the network call is moved to the IO dispatcher; the request body is built on the
        // caller's context.
        return withContext(ioDispatcher) {
            service.postChatMessage(
                networkPostBody
            )
        }
    }

    override fun clear() {
        // After this, fetchAttachmentDetails has no local entries and always goes to the service.
        localAttachmentDetails.clear()
    }

    override suspend fun fetchChatMessages(
        conversationId: String,
        page: Int,
        pageSize: Int,
        startTimeToken: Long?
    ) = withContext(ioDispatcher) {
        // Only the conversation id and startTimeToken reach the lookup.
        fetchChatMessagesLookup(
            conversationReference = conversationId,
            repository = this@KusChatMessageRepositoryImpl,
            startTimeToken = startTimeToken
        )
    }

    override suspend fun fetchChatMessagesBeforeTimestamp(
        conversationId: String,
        timestamp: Long?,
        pageSize: Int
    ) = withContext(ioDispatcher) {
        try {
            // A conversation that is not found locally ends the call with an error, before any
            // network request for messages.
            val doesConversationExist =
                conversationRepository.getConversation(conversationId)
            if (doesConversationExist is KusResult.Success) {
                // Gson's ISO8601Utils formats in UTC without milliseconds, so 0L becomes
                // "1970-01-01T00:00:00Z". A null timestamp sends null to the API.
                val timestampISOString =
                    timestamp?.let { ISO8601Utils.format(Date(timestamp)) }

                val messages = service.getChatMessagesBeforeTimestamp(
                    conversationId = conversationId,
                    timestamp = timestampISOString,
                    maxPageSize = pageSize,
                )

                // A null data field throws from the !! operator; the catch below turns that into
                // KusResult.Error.
                sortAndReturnMessages(messages.data!!, conversationId)
            } else {
                KusLog.kusLogError("Error while fetching chat messages. Conversation with id $conversationId not found")
                KusResult.Error(KusApplicationException("Error while fetching chat messages. Conversation with id $conversationId not found"))
            }
        } catch (exception: Exception) {
            // Catches exceptions from the conversation lookup, the API call and the transformation
            // alike, and returns the original exception.
            KusLog.kusLogError(
                "Error while fetching chat messages",
                exception
            )
            KusResult.Error(exception)
        }
    }

    override suspend fun fetchHistoricChatMessages(
        conversationId: String,
        page: Int,
        pageSize: Int
    ) = withContext(ioDispatcher) {
        try {
            val doesConversationExist =
                conversationRepository.getConversation(conversationId)
            if (doesConversationExist is KusResult.Success) {
                // Same flow as the timestamp variant, but pages by page number instead of time.
                val messages = service.getHistoricChatMessages(
                    conversationId = conversationId,
                    pageNumber = page,
                    maxPageSize = pageSize
                )

                // The !! here also throws on null data, and the catch below handles it.
                sortAndReturnMessages(messages.data!!, conversationId)
            } else {
                KusLog.kusLogError("Error while fetching chat messages. Conversation with id $conversationId not found")
                KusResult.Error(KusApplicationException("Error while fetching chat messages. Conversation with id $conversationId not found"))
            }
        } catch (exception: Exception) {
            KusLog.kusLogError(
                "Error while fetching chat messages",
                exception
            )
            KusResult.Error(exception)
        }
    }

    override suspend fun sendMessageWithAttachment(
        message: String?,
        payload: String?,
        lastDeflectionData: KusKbLastDeflectionData?,
        attachments: List<KusChatAttachment>?,
        conversationId: String,
        initialMessages: List<String>?
    ) = withContext(ioDispatcher) {
        // Every argument is forwarded to the lookup, with the conversation id passed as
        // conversationReference.
        sendMessageWithAttachmentLookup(
            message = message,
            attachments = attachments,
            payload = payload,
            lastDeflectionData = lastDeflectionData,
            repository = this@KusChatMessageRepositoryImpl,
            conversationReference = conversationId,
            initialMessages = initialMessages
        )
    }

    override suspend fun sendTypingStatus(
        conversationId: String,
        typingStatus: KusTypingStatus
    ) = withContext(ioDispatcher) {
        try {
            val doesConversationExist =
                conversationRepository.getConversation(conversationId)
            if (doesConversationExist is KusResult.Success) {
                // Typing status goes to the first channel of type SHARED_CONVERSATION.
                // markAsDelivered uses the CONVERSATION channel instead.
                val chatChannelName =
                    doesConversationExist.data.channelInfo.data.channels.find {
                        it.type == KusChannelType.SHARED_CONVERSATION.value
                    }?.name
                if (chatChannelName != null) {
                    return@withContext pubnubService.sendTypingStatus(
                        typingStatus,
                        chatChannelName
                    )
                } else {
                    // This failure is returned without being logged, unlike the
                    // missing-conversation branch.
                    return@withContext KusResult.Error(
                        KusApplicationException(
                            "Error while sending typing status. Channel name not found in pubnub"
                        )
                    )
                }
            } else {
                KusLog.kusLogError("Error while sending typing status. Conversation with id $conversationId does not exist")
                return@withContext KusResult.Error(
                    KusApplicationException(
                        "Error while sending typing status. Conversation with id $conversationId does not exist"
                    )
                )
            }
        } catch (exception: Exception) {
            KusLog.kusLogError(
                "Error while sending typing status",
                exception
            )
            // The error wraps only the exception's localized message, not the original exception.
            return@withContext KusResult.Error(KusApplicationException("Error while sending typing status ${exception.localizedMessage}"))
        }
    }

    override suspend fun markAsDelivered(conversationId: String, messages: List<KusChatMessage>) =
        withContext(ioDispatcher) {
            try {
                val doesConversationExist =
                    conversationRepository.getConversation(conversationId)
                // The early return smart-casts doesConversationExist to Success for the channel
                // lookup below.
                if (doesConversationExist !is KusResult.Success) {
                    KusLog.kusLogError("Error while marking message as delivered. Conversation with id $conversationId does not exist")
                    return@withContext KusResult.Error(
                        KusApplicationException(
                            "Error while marking message as delivered. Conversation with id $conversationId does not exist"
                        )
                    )
                }
                val chatChannelName =
                    doesConversationExist.data.channelInfo.data.channels.find {
                        it.type == KusChannelType.CONVERSATION.value
                    }?.name
                        ?: return@withContext KusResult.Error(KusApplicationException("Error while marking message as delivered. Channel name not found in pubnub"))

                // Joins all message ids with commas, for example ids "a" and "b" give "a,b". An
                // empty list gives "", which is still sent to the service.
                val nonDeliveredMessagesIds = messages.joinToString(
                    separator = ",",
                    prefix = "",
                    postfix = "",
                    transform = { it.id }
                )

                // The REST acknowledgement happens before any PubNub call. If a later PubNub step
                // throws, the REST side is already marked but the method returns Error.
                service.markAsDelivered(conversationId, nonDeliveredMessagesIds)

                for (msg in messages) {
                    // Messages without a PubNub timetoken are skipped for PubNub but were still
                    // included in the REST call above.
                    val unwrappedPubnubToken = msg.pubnubTimetoken ?: continue
                    // toLong throws NumberFormatException on a non-numeric token; the catch below
                    // turns that into an error result.
                    pubnubService.markAsDelivered(unwrappedPubnubToken.toLong(), chatChannelName)
                }
                KusResult.Success(true)
            } catch (exception: Exception) {
                KusLog.kusLogError("Error while marking message as delivered", exception)
                KusResult.Error(KusApplicationException("Error while marking message as delivered ${exception.localizedMessage}"))
            }
        }

    override suspend fun markNewAgentMessagesDelivered() =
        withContext(ioDispatcher) {
            try {
                // If the channel list is not a Success, nothing is marked and nothing is logged.
                val chatChannelList = pubnubService.fetchAllChannelList()

                if (chatChannelList is KusResult.Success) {
                    chatChannelList.data.forEach { chatChannelName ->

                        val fetchedHistoryWithoutAction =
                            pubnubService.fetchMessagesWithoutDeliveryAction(
                                chatChannelName
                            )
                        // A null fetch result skips the channel. Otherwise first is used as the
                        // conversation id and second as the messages, with null entries removed.
                        fetchedHistoryWithoutAction?.let {
                            val conversationId = it.first
                            val messages =
                                it.second.filterNotNull()

                            // Sends at most 10 messages per markAsDelivered call; 23 messages give
                            // chunks of 10, 10 and 3. Each chunk's result is ignored, so a failing
                            // chunk does not stop the others.
                            messages.chunked(10).forEach { chunkedList ->
                                markAsDelivered(conversationId, chunkedList)
                            }
                        }
                    }
                }
            } catch (exception: Exception) {
                // Exceptions are logged and swallowed, and nothing is returned to signal success
                // or failure.
                KusLog.kusLogError("Error while marking message as delivered on init", exception)
            }
        }

}
