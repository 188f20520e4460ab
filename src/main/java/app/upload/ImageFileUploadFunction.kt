/*
 * Acts as a step in an image upload chain: it turns the previous step's response into an
 * UploadImageResult held in a shared reference, then uploads the file from a second shared
 * reference to the pre-signed URL. The file reference must already be filled when apply runs, as
 * PreSignedUploadFunction does before this step.
 */
package app.upload

import com.renvovia.business.bean.jsbridge.FileUploadResult
import com.renvovia.business.bean.order.cancel.UploadImageResult
import java.io.File
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import io.reactivex.rxjava3.core.Observable as m
import io.reactivex.rxjava3.functions.Function as h_2

class ImageFileUploadFunction(
        private val uploadImageResult: Ref.ObjectRef<UploadImageResult?>,
        private val gif: Boolean,
        private val fileUploadResult: Ref.ObjectRef<File>,
        private val service: VideoUploadViewModel
    ) : h_2<Any, m<*>> {
        override fun apply(source: Any): m<*> {

            // Handle source based on its type
            if (source is UploadImageResult) {
                uploadImageResult.element = source
            } else if (source is FileUploadResult) {
                // A FileUploadResult is copied field by field, fileUrl to imageUrl and fileKey to
                // imageKey; any other source type leaves the reference holding whatever it held
                // before.
                val uploadResult = UploadImageResult().apply {
                    preSignedUrl = source.preSignedUrl
                    imageUrl = source.fileUrl
                    imageKey = source.fileKey
                }
                uploadImageResult.element = uploadResult
            }

            val element = uploadImageResult.element
            var preSignedUrl: String? = null
            if (element is UploadImageResult) {
                preSignedUrl = element.preSignedUrl
            }

            // With no pre-signed URL the chain ends with an error, so the observer is notified
            // through onError.
            if (preSignedUrl == null) {
                return m.error<Any>(IllegalStateException("No pre-signed URL for image upload"))
            } else {

                // The file is sent as GIF when the gif flag is set and as PNG otherwise, and the
                // same type is passed again to uploadMedia along with the file's name.
                val mimeType: String = if (!gif) "image/png" else "image/gif"

                val requestBody: RequestBody =

                    fileUploadResult.element

                        .asRequestBody(mimeType.toMediaTypeOrNull())

                // A null stream from the API is turned into an error so the downstream observer
                // still ends in onError.
                return service.api.uploadMedia(preSignedUrl, requestBody, mimeType, fileUploadResult.element.name)
                    ?: m.error<Any>(IllegalStateException("No upload stream for image"))

            }

        }

    }
