package com.renvovia.start

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.UseCase
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import cameraframes.ImageFileCamera
import com.google.common.util.concurrent.ListenableFuture
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.Executor

/**
 * Robolectric's device has no camera: the image search's capture screen gets the camera stand-in
 * (stubs/camera-frames), whose photo is the image file given by -Dcamera.image (or
 * [ShadowCameraScanFragment.image], set by a test), as the scan screens' frames are.
 * Registered in robolectric.properties.
 */
@Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider\$Companion", isInAndroidSdk = false)
class ShadowCameraProviderCompanion {

    @Implementation
    fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Futures.immediateFuture(ImageFileCamera.provider())
}

@Implements(value = ProcessCameraProvider::class, isInAndroidSdk = false)
class ShadowProcessCameraProvider {

    @Implementation
    fun unbindAll() {}

    @Implementation
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera? = null

    @Implementation
    fun hasCamera(selector: CameraSelector): Boolean = ImageFileCamera.hasCamera(selector)
}

@Implements(value = ImageCapture::class, isInAndroidSdk = false)
class ShadowImageCapture {

    @Implementation
    fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) =
        ImageFileCamera.takePicture(ShadowCameraScanFragment.image, options, executor, callback)
}
