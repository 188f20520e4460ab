package callback

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import app.cache.network.LottieCacheHelper
import com.renvovia.dynamic.image.search.activity.ImageCaptureActivity
import com.renvovia.log.utils.LogUtil

/**
 * Where a shutter press on the image search camera ends: a saved photo is searched with, and
 * either way the screen may take the next picture.
 */
class ImageCaptureCallback(@JvmField val activity: ImageCaptureActivity) : ImageCapture.OnImageSavedCallback {

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        val savedUri = outputFileResults.savedUri
        if (savedUri != null) {
            LogUtil.i("ImageCaptureActivity", "Photo saved in $savedUri")
            ImageCaptureActivity.onPhotoSaved(activity, savedUri.toString())
            activity.savedPhotoUri = savedUri
        }
        activity.isTakingPicture = false
    }

    override fun onError(exception: ImageCaptureException) {
        LottieCacheHelper(activity, 28).onCaptureError(exception)
    }
}
