package upload

import app.upload.VideoUploadViewModel
import com.renvovia.business.bean.jsbridge.FileUploadResult
import io.reactivex.rxjava3.internal.operators.observable.ObservableEmpty
import java.io.File
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import io.reactivex.rxjava3.core.Observable as m
import io.reactivex.rxjava3.functions.Function as h_2

/**
 * Keeps the upload slot (the observer answers the page with it) and puts the video file to its
 * pre-signed url; without a url the chain ends empty.
 */
class VideoUploadFunction(
    private val token: Ref.ObjectRef<Any?>,
    private val file: Ref.ObjectRef<File>,
    private val service: VideoUploadViewModel
) : h_2<FileUploadResult, m<*>> {
    override fun apply(result: FileUploadResult): m<*> {
        token.element = result
        val preSignedUrl = result.preSignedUrl.takeIf { it.isNotEmpty() } ?: return ObservableEmpty.INSTANCE
        val video = file.element
        val body = video.asRequestBody(CONTENT_TYPE.toMediaTypeOrNull())
        return service.api.uploadMedia(preSignedUrl, body, CONTENT_TYPE, video.name) ?: ObservableEmpty.INSTANCE
    }

    private companion object {
        const val CONTENT_TYPE = "video/mp4"
    }
}
