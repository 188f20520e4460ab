package com.kustomer.core.repository.chat

import com.kustomer.core.models.chat.KusChatAttachmentMeta
import com.kustomer.core.models.chat.KusUploadAttachment
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

/**
 * The upload API returns an S3 url in the attachment meta data.
 * That url is used to upload the content on S3.
 * */
internal suspend fun KusChatMessageRepositoryImpl.uploadAttachmentOnS3(
    attachment: KusUploadAttachment,
    uploadMeta: KusChatAttachmentMeta
): Response<Unit> {
    // These fields come from the upload API's meta data. Each one is sent as its own form part
    // next to the file.
    val fields = uploadMeta.meta.upload.fields
    // Every upload field is sent as a plain text form part
    val parts = fields.mapValues { (_, value) ->
        value.toRequestBody("text/plain".toMediaTypeOrNull())
    }.toMutableMap()
    // The file's media type comes from the Content-Type upload field, not from the attachment
    // itself. The whole byte array, from offset 0, is sent.
    val fileBody = attachment.fileBytes.toRequestBody(
        fields["Content-Type"].toString().toMediaTypeOrNull(),
        0,
        attachment.fileBytes.size
    )
    val filePart = MultipartBody.Part.createFormData(
        "file",
        attachment.name,
        fileBody
    )
    // The S3 response is returned as it is, so the caller decides what counts as success.
    return service.uploadAttachmentOnS3(uploadMeta.meta.upload.url, parts, filePart)
}
