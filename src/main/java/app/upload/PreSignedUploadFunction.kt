/*
 * Stores the incoming file in the shared reference for the later upload step, then requests
 * pre-signed upload info: the generic endpoint when scene is empty, otherwise the scene endpoint
 * with type "image".
 */
package app.upload

import java.io.File
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.core.Observable as m
import io.reactivex.rxjava3.functions.Function as h_2

class PreSignedUploadFunction(
        private val service: VideoUploadViewModel,
        private val scene: String,
        private val file: Ref.ObjectRef<File>
    ) : h_2<File, m<*>> {
        override fun apply(t: File): m<*> {
            file.element = t
            return if (this.scene.length == 0) {
                service.api.preSignedUpload()
            } else {
                service.api.preSignedSceneUpload(scene, "image", null)
            }
        }
    }
