package com.renvovia.start

import android.Manifest
import androidx.camera.view.PreviewView
import cameraframes.ImageFileCameraScan
import com.king.camera.scan.BaseCameraScanActivity
import com.king.camera.scan.BaseCameraScanFragment
import com.king.camera.scan.CameraScan
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import java.io.File

/**
 * Robolectric's device has no camera: a scan screen's camera is the stand-in that shows the image
 * file given by -Dcamera.image (or [image], set by a test) as every frame and feeds the screen's
 * analyser. The user allows the camera when the screen asks. Registered in robolectric.properties.
 */
@Implements(value = BaseCameraScanFragment::class, isInAndroidSdk = false)
class ShadowCameraScanFragment {

    @Implementation
    fun createCameraScan(previewView: PreviewView): CameraScan<Any> = camera(previewView)

    companion object {
        @JvmStatic
        var image: File? = System.getProperty("camera.image")?.takeIf { it.isNotBlank() }?.let(::File)

        fun camera(previewView: PreviewView): CameraScan<Any> {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
            return ImageFileCameraScan(previewView, image)
        }
    }
}

/** The same camera for the scan screens that are activities (an activity's shadow is a ShadowActivity). */
@Implements(value = BaseCameraScanActivity::class, isInAndroidSdk = false)
class ShadowCameraScanActivity : ShadowActivity() {

    @Implementation
    fun createCameraScan(previewView: PreviewView): CameraScan<Any> = ShadowCameraScanFragment.camera(previewView)
}
