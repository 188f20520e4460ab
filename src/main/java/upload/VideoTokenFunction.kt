package upload

import app.upload.VideoUploadViewModel
import java.io.File
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.core.Observable as m
import io.reactivex.rxjava3.functions.Function as h_2

/** Keeps the file to upload and asks for a pre-signed video upload slot for the page's scene. */
class VideoTokenFunction(
    private val service: VideoUploadViewModel,
    private val scene: String,
    private val file: Ref.ObjectRef<File>
) : h_2<File, m<*>> {
    override fun apply(t: File): m<*> {
        file.element = t
        return service.api.preSignedSceneUpload(scene, "video", null)
    }
}
