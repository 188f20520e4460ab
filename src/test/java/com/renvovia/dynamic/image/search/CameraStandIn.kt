package com.renvovia.dynamic.image.search

import android.content.Context
import android.net.Uri
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.UseCase
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.LifecycleCameraProviderImpl
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.File
import java.util.concurrent.Executor

/**
 * Robolectric's device has no camera: the image search camera is this stand-in. Its provider binds
 * the screen's use cases to no device (one lens, the back one), and a picture taken is the file
 * [ShadowImageCapture.picture], saved where the screen asks (a file, or the media store through
 * the resolver). A test names these shadows in its @Config.
 */
@Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider\$Companion", isInAndroidSdk = false)
class ShadowCameraProviderCompanion {

    @Implementation
    fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Futures.immediateFuture(provider)

    companion object {
        val provider: ProcessCameraProvider by lazy {
            ReflectionHelpers.callConstructor(ProcessCameraProvider::class.java,
                ClassParameter.from(LifecycleCameraProviderImpl::class.java, LifecycleCameraProviderImpl()))
        }
    }
}

@Implements(value = ProcessCameraProvider::class, isInAndroidSdk = false)
class ShadowProcessCameraProvider {

    @Implementation
    fun unbindAll() {}

    @Implementation
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera? = null

    @Implementation
    fun hasCamera(selector: CameraSelector): Boolean = selector == CameraSelector.DEFAULT_BACK_CAMERA
}

@Implements(value = ImageCapture::class, isInAndroidSdk = false)
class ShadowImageCapture {

    @Implementation
    fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) {
        val bytes = picture.readBytes()
        val file = options.file
        val uri = if (file != null) {
            file.writeBytes(bytes)
            Uri.fromFile(file)
        } else {
            val resolver = options.contentResolver!!
            resolver.insert(options.saveCollection!!, options.contentValues)!!.also { uri ->
                resolver.openOutputStream(uri)!!.use { it.write(bytes) }
            }
        }
        executor.execute { callback.onImageSaved(ImageCapture.OutputFileResults(uri)) }
    }

    companion object {
        /** The picture that the camera sees. */
        val picture = File("src/test/resources/goods/linen-dress.png")
    }
}
