/*
 * Top-level steps that take the chat message repository as a plain argument and run the matching
 * extension step on it, passing the other arguments in the order each step declares. Each step is
 * called through an import alias, because Kotlin prefers a member over an extension with the same
 * name and signature; with the alias, a repository member with the original name cannot be picked
 * instead. Results, including a null user or an error result, come back unchanged.
 */
package com.kustomer.core.repository.chat

import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusChatAttachment
import com.kustomer.core.models.chat.KusChatAttachmentMeta
import com.kustomer.core.models.chat.KusChatMessage
import com.kustomer.core.models.chat.KusKbLastDeflectionData
import com.kustomer.core.models.chat.KusUploadAttachment
import com.kustomer.core.models.chat.KusUser
import com.kustomer.core.repository.chat.fetchChatMessages as fetchChatMessagesStep
import com.kustomer.core.repository.chat.getSentByUser as getSentByUserStep
import com.kustomer.core.repository.chat.sendMessageWithAttachment as sendMessageWithAttachmentStep
import com.kustomer.core.repository.chat.transformMessage as transformMessageStep
import com.kustomer.core.repository.chat.uploadAttachmentOnS3 as uploadAttachmentOnS3Step
import com.kustomer.core.repository.chat.uploadAttachments as uploadAttachmentsStep

// The repository's members of the same names hand their work to these steps, which live in
// their own files.

internal suspend fun uploadAttachmentOnS3Lookup(
    uploadMeta: KusChatAttachmentMeta,
    attachment: KusUploadAttachment,
    repository: KusChatMessageRepositoryImpl,
) {
    // The lookup takes uploadMeta first, but the step takes the attachment first, so the two
    // arguments are swapped here.
    repository.uploadAttachmentOnS3Step(attachment, uploadMeta)
}

/**
 * toMutableList turns a non-null list into a new mutable list for the step, and a null list stays
 * null.
 */
internal suspend fun uploadAttachmentsLookup(
    attachments: List<KusUploadAttachment>?,
    repository: KusChatMessageRepositoryImpl,
): KusResult<MutableList<KusChatAttachment>> = repository.uploadAttachmentsStep(attachments?.toMutableList())

internal suspend fun getSentByUserLookup(
    message: KusChatMessage,
    repository: KusChatMessageRepositoryImpl,
): KusUser? = repository.getSentByUserStep(message)

/**
 * The conversation reference is the third parameter here but the step's first argument.
 */
internal suspend fun transformMessageLookup(
    message: KusChatMessage,
    repository: KusChatMessageRepositoryImpl,
    conversationReference: String,
): KusResult<KusChatMessage> = repository.transformMessageStep(conversationReference, message)

/**
 * This lookup takes no page or page size, only a start timetoken, which may be null.
 */
internal suspend fun fetchChatMessagesLookup(
    conversationReference: String,
    repository: KusChatMessageRepositoryImpl,
    startTimeToken: Long?,
): KusResult<List<Any>> = repository.fetchChatMessagesStep(conversationReference, startTimeToken)

/**
 * The lookup places the repository before conversationReference; the step takes message,
 * attachments, payload and lastDeflectionData, then conversationReference and initialMessages.
 */
internal suspend fun sendMessageWithAttachmentLookup(
    message: String?,
    attachments: List<KusChatAttachment>?,
    payload: String?,
    lastDeflectionData: KusKbLastDeflectionData?,
    repository: KusChatMessageRepositoryImpl,
    conversationReference: String,
    initialMessages: List<String>?,
): KusResult<KusChatMessage> = repository.sendMessageWithAttachmentStep(
    message,
    attachments,
    payload,
    lastDeflectionData,
    conversationReference,
    initialMessages,
)
