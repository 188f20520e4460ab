/*
 * Reacts to granted permissions for the capture screen. A camera grant marks the camera state on
 * and binds the camera use cases, and an image-read grant refreshes the picture picker. Nothing
 * happens while the activity's binding is null.
 */
package com.renvovia.dynamic.image.search.activity

import com.renvovia.dynamic.image.search.databinding.ActivityImageCaptureBinding
import permission.OnPermissionCallback

class ImageCapturePermissionCallback(
    private val activity: ImageCaptureActivity
) : OnPermissionCallback {
    override fun onGranted(permissions: ArrayList<String>, granted: Boolean) {
        val binding = activity.binding ?: return
        if (permissions.contains("android.permission.CAMERA")) {
            activity.updateCameraState(true)
            activity.bindCameraUseCases()
        }
        // An image-read grant refreshes the picker's permission state and loads its pictures.
        if (permissions.contains("android.permission.READ_MEDIA_IMAGES")) {
            binding.picturePickerView.refresh()
        }
    }
}
