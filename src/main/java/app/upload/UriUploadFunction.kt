/*
 * Serves as the upload step for a content Uri: it stores the pre-signed result in the shared
 * reference, reads the whole content into memory and uploads it as application/octet-stream with a
 * URL-encoded file name. When there is no pre-signed URL, no readable stream or no API stream, it
 * returns an empty observable, which completes without emitting.
 */
package app.upload

import android.net.Uri
import app.context.AppContext
import app.util.FileUtils
import com.renvovia.business.bean.jsbridge.FileUploadResult
import io.reactivex.rxjava3.internal.operators.observable.ObservableEmpty
import java.io.InputStream
import java.net.URLEncoder
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import io.reactivex.rxjava3.core.Observable as m
import io.reactivex.rxjava3.functions.Function as h_2

class UriUploadFunction(
        private val fileUploadResult: Ref.ObjectRef<FileUploadResult?>,
        private val uri: Uri,
        private val uploadService: VideoUploadViewModel
    ) : h_2<FileUploadResult, m<*>> {
        override fun apply(result: FileUploadResult): m<*> {
            this.fileUploadResult.element = result
            val preSignedUrl = result?.preSignedUrl ?: return ObservableEmpty.INSTANCE
            val inputStream: InputStream? = AppContext.getContext().getContentResolver().openInputStream(this.uri)
            if (inputStream != null) {
                val uri = this.uri
                val uploadService = this.uploadService
                // use closes the stream even if reading fails, and the full content is held in one
                // byte array.
                val byteArray: ByteArray = inputStream.use { it.readBytes() }
                val requestBody: RequestBody = byteArray.toRequestBody("application/octet-stream".toMediaTypeOrNull())
                val fileName = FileUtils.getFileName(uri)
                // A null name becomes an empty string, and a name such as "my photo.png" is sent
                // as "my+photo.png".
                val encodedName = URLEncoder.encode(if (fileName != null) fileName else "", "UTF-8")
                return uploadService.api.uploadMedia(preSignedUrl, requestBody, "application/octet-stream", encodedName)
                    ?: ObservableEmpty.INSTANCE
            }
            return ObservableEmpty.INSTANCE
        }
    }
