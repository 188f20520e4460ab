/*
 * Keeps a chat assistant cached in memory and sends assistant messages and knowledge-base
 * deflection updates through the chat API on the I/O dispatcher. A successful assistant fetch is
 * stored, so getAssistant serves later calls from memory until clear() resets it.
 * postAssistantMessage resolves the assistant first, then builds the request body. Network
 * failures come back as KusResult.Error rather than thrown exceptions.
 */
package com.kustomer.core.repository.chat

import androidx.annotation.VisibleForTesting

import com.kustomer.core.exception.KusApplicationException
import com.kustomer.core.exception.KusConversationClosedException
import com.kustomer.core.models.KusResult
import com.kustomer.core.models.getDataOrNull
import com.kustomer.core.models.chat.KusAssistant
import com.kustomer.core.models.chat.KusAssistantInitNetworkPostBody
import com.kustomer.core.models.chat.KusAssistantMessageNetworkPostBody
import com.kustomer.core.models.chat.KusChatAttachment
import com.kustomer.core.models.chat.KusChatMessage
import com.kustomer.core.models.chat.KusKbLastDeflectionData
import com.kustomer.core.models.chat.KusMessageAction
import com.kustomer.core.network.api.KusClientChatApi
import com.kustomer.core.utils.log.KusLog

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

/**
 * The dispatcher is a constructor parameter, so tests can pass their own in place of
 * Dispatchers.IO.
 */
internal class KusAssistantRepositoryImpl(
    @VisibleForTesting
    private val service: KusClientChatApi,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : KusAssistantRepository {

    /**
     * Holds only a Success, because fetchAssistant assigns it on success only. It stays null
     * before the first good fetch and after clear().
     */
    private var assistant: KusResult<KusAssistant>? = null

    override fun clear() {
        assistant = null
    }

    override suspend fun fetchAssistant(assistantId: String, dialogId: String?): KusResult<KusAssistant> {
        return withContext(ioDispatcher) {
            try {
                KusLog.kusLogDebug("Fetching Chat Assistant from server")
                val assistantBody = KusAssistantInitNetworkPostBody(assistantId, dialogId)
                // Failures are not cached, so the next getAssistant call tries the network again.
                service.getAssistant(assistantBody).let {
                    KusResult.Success(it).also { assistantResult ->
                        assistant = assistantResult
                    }
                }
            } catch (appException: Exception) {
                KusLog.kusLogError("Error while fetching Chat Assistant from server", appException)
                KusResult.Error(appException)
            }
        }
    }

    override suspend fun getAssistant(assistantId: String): KusResult<KusAssistant> {
        // A cached assistant is returned whatever assistantId is passed. The id only matters when
        // nothing is cached yet.
        return assistant ?: fetchAssistant(assistantId, null)
    }

    override suspend fun postAssistantMessage(
        body: String,
        messageAction: KusMessageAction?,
        conversationId: String,
        assistantId: String,
        isInitialMessage: Boolean,
        lastDeflectionData: KusKbLastDeflectionData?,
        attachments: List<KusChatAttachment>?
    ): KusResult<KusChatMessage> {

        // Throws only when both checks fail. For example, body "hi" with an empty conversationId
        // still gets through. A body of spaces is rejected only when the id is also empty.
        if (body.isBlank() && conversationId.isEmpty()) {
            throw KusApplicationException(
                "Error sending assistant message." +
                        " ConversationId or Message cannot be null or empty"
            )
        }

        // If the assistant can't be resolved, an Error is returned before any request is built.
        val assistant = getAssistant(assistantId).getDataOrNull()
            ?: return KusResult.Error(
                KusApplicationException(
                    "Error while sending message to Assistant - Assitant with id $assistantId not found"
                )
            )

        // A message action's display text takes the place of the typed body in the request.
        val messageForDisplay = messageAction?.displayText ?: body
        val actionValue = messageAction?.value

        // Assistant init data is only sent along with the first message
        val assistantInitId = if (isInitialMessage) assistant.id else null
        val assistantDialog = if (isInitialMessage) assistant.dialog else null
        val assistantNode = if (isInitialMessage) assistant.node else null
        val initialAssistantMessages = if (isInitialMessage) assistant.initialMessages else null

        // Only attachment ids go in the request.
        val assistantMessage = KusAssistantMessageNetworkPostBody(
            assistantInitId,
            assistantDialog,
            assistantNode,
            initialAssistantMessages,
            conversationId,
            messageForDisplay,
            lastDeflectionData,
            actionValue,
            attachments?.map { it.id }?.toList()
        )

        return withContext(ioDispatcher) {
            try {
                // The full attachment list from the caller is set on the returned message, because
                // the request sent only ids.
                service.postAssistantMessage(assistantMessage).apply {
                    this.attachments = attachments
                }.let {
                    KusResult.Success(it)
                }
            } catch (postException: HttpException) {
                // HTTP 423 becomes KusConversationClosedException, so callers can tell a closed
                // conversation apart. Any other HTTP error is passed through as it is.
                if (postException.code() == 423) {
                    KusLog.kusLogError(
                        "Error while sending message to Assistant, conversation is already closed",
                        postException
                    )
                    KusResult.Error(
                        KusConversationClosedException(
                            "Error while sending message to Assistant, conversation is already closed"
                        )
                    )
                } else {
                    KusLog.kusLogError("Error while sending message to Assistant", postException)
                    KusResult.Error(
                        postException
                    )
                }
            } catch (appException: Exception) {
                // Exceptions that are not HTTP errors, such as I/O failures, are logged and
                // wrapped the same way.
                KusLog.kusLogError("Error while sending message to Assistant", appException)
                KusResult.Error(appException)
            }
        }
    }

    override suspend fun putAssistantKbDeflections(
        conversationId: String,
        lastDeflectionData: KusKbLastDeflectionData?
    ): KusResult<Boolean> {
        // With no deflection data there is nothing to send, so this counts as success without a
        // network call.
        return if (lastDeflectionData == null) {
            KusResult.Success(true)
        } else {
            withContext(ioDispatcher) {
                try {
                    service.putAssistantArticleDeflections(
                        conversationId,
                        lastDeflectionData
                    )
                    KusResult.Success(true)
                } catch (appException: Exception) {
                    // Unlike the other methods, this failure path does not log.
                    KusResult.Error(exception = appException)
                }
            }
        }
    }
}
