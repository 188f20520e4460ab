package com.kustomer.core.repository.chat

import com.kustomer.core.models.KusResult
import com.kustomer.core.models.chat.KusChatAttachment
import com.kustomer.core.models.chat.KusChatAttachmentMeta
import com.kustomer.core.models.chat.KusChatAttachmentNetworkPostBody
import com.kustomer.core.models.chat.KusUploadAttachment
import com.kustomer.core.utils.log.KusLog
import retrofit2.HttpException

/**
 * Uploads the attachments one after another, each in two steps [step1:- We will get a s3 url for a file that we are passing, step2:- We will upload that particular file on S3 URL]
 * */
internal suspend fun KusChatMessageRepositoryImpl.uploadAttachments(
    attachments: MutableList<KusUploadAttachment>?
): KusResult<MutableList<KusChatAttachment>> {
    val uploadedAttachmentsDetails: MutableList<KusChatAttachment> = mutableListOf()
    try {
        // A null list does no network calls and returns Success with an empty list.
        attachments?.forEach { attachment ->
            // Getting s3 url
            val body = KusChatAttachmentNetworkPostBody(
                attachment.name,
                attachment.contentLength,
                attachment.contentType
            )
            val uploadedAttachment = service.postChatAttachment(body)
            uploadedAttachment.link = attachment.localFileUri
            // The attachment is recorded locally before the S3 step, so it stays recorded even if
            // that step throws.
            localAttachmentDetails.add(uploadedAttachment)
            val metaData = moshi.adapter(KusChatAttachmentMeta::class.java).fromJson(
                uploadedAttachment.rawJson.orEmpty()
            )
            // When the raw JSON parses to null, the S3 step is skipped and the attachment is still
            // added to the result.
            if (metaData != null) {
                // Uploading content to S3; a refused upload fails the whole call
                val s3Response = uploadAttachmentOnS3(
                    attachment,
                    metaData
                )
                if (!s3Response.isSuccessful) throw HttpException(s3Response)
            }
            uploadedAttachmentsDetails.add(uploadedAttachment)

        }
        return KusResult.Success(uploadedAttachmentsDetails)
    } catch (e: Exception) {
        // Any failure stops the remaining attachments, and the ones already uploaded are not
        // returned.
        KusLog.kusLogError("Error while uploading attachments", e)
        return KusResult.Error(e)
    }
}
