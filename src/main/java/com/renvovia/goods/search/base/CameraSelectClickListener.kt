/*
 * Handles the three buttons of CameraSelectDialog, chosen by actionType: 0 starts a camera
 * capture, 1 starts an album pick, and any other value only dismisses the dialog. Both launch
 * paths first dismiss the dialog and report the source code (1 or 2) to searchCallback. They then
 * build an intent, list the permissions via z on a t1_2 built on the activity, and pass a
 * permission handler to B. That handler decides whether the intent is actually launched.
 */
package com.renvovia.goods.search.base

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.camera.camera2.internal.t1_2
import com.bumptech.glide.c_2
import com.renvovia.business.util.ImageSaver
import com.renvovia.common.util.FileUris
import com.renvovia.goods.search.view.SearchActivity
import java.io.File

class CameraSelectClickListener(val dialog: CameraSelectDialog, private val actionType:Int) : View.OnClickListener {
    override fun onClick(view: View?,) {
        when(actionType){
            0->{
                dialog.apply {
                    // The callback holds the dialog and reads its pathCallback only when a path
                    // comes back, which is after the dialog has been dismissed.
                    val callback=CameraSelectPhotoCallback(this)
                    dismiss()
                    searchCallback?.onSourceSelected(1)
                    searchActivity.launchCamera(callback)
                }
            }
            1->{
                dialog.apply {
                    val callback = CameraSelectAlbumCallback(this)
                    dismiss()
                    searchCallback?.onSourceSelected(2)
                    searchActivity.launchPhoto(callback)
                }
            }
            else->{
                dialog.apply {
                    dismiss()
                }
            }
        }

    }

    /**
     * open camera
     */
    private fun SearchActivity.launchCamera(
        resultCallBlock: Function1<String, Unit>
    ){
        // On a device with no camera the method returns with nothing launched. By then the dialog
        // is already dismissed and onSourceSelected(1) has already been sent.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) return
        c_2.d=false
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If the image file cannot be created, the exception is swallowed, no permission is asked
        // and nothing is launched.
        val photoFile: File? = runCatching { ImageSaver.createImageFile(this) }.getOrNull()
        photoFile?.let {
            // The camera app writes the image to this URI, and CameraResultCallback later checks
            // the same file.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUris.fileToUri(it))
            t1_2(this).apply {
                // From Android 10 (Q) only CAMERA is listed. Older versions also list
                // WRITE_EXTERNAL_STORAGE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    z(android.Manifest.permission.CAMERA)
                } else {
                    z(
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
                B(CameraPermissionHandler(this@launchCamera, takePictureIntent, it, resultCallBlock))
            }
        }

    }

    /**
     * open photo
     */
    private fun SearchActivity.launchPhoto(
        resultCallBlock: Function1<String, Unit>
    ){
        c_2.d=false
        val intent = Intent(Intent.ACTION_PICK, null).apply {
            setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        }
        t1_2(this).apply {
            z(android.Manifest.permission.READ_MEDIA_IMAGES)
            B(PhotoPermissionHandler(this@launchPhoto, intent, resultCallBlock))
        }
    }


}
