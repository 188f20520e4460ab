package app.upload

import io.reactivex.rxjava3.core.Observable as m
import io.reactivex.rxjava3.functions.Function as h_2

/** Asks for a pre-signed upload slot of the given type for the page's scene. */
class ScenePreSignFunction(
    private val service: VideoUploadViewModel,
    private val scene: String,
    private val type: String
) : h_2<Any, m<*>> {
    override fun apply(t: Any): m<*> = service.api.preSignedSceneUpload(scene, type, null)
}
