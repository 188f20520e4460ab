/*
 * Runs one of six click actions chosen by the type fixed at construction: 0 shows a camera-access
 * dialog, 1 closes the activity, 2 swaps front and back camera and rebinds, 3 toggles flash mode,
 * 4 takes a photo, and any other value opens system settings. The photo path guards against
 * overlapping captures with the activity's isCapturing flag. It promotes pendingController to
 * imageCaptureController and hands the result to ImageCaptureCallback on the main executor.
 */
package com.renvovia.dynamic.image.search.activity

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import callback.ImageCaptureCallback
import com.renvovia.android.infrastructure.component.biz.guide.GuideLayoutListener
import com.renvovia.android.infrastructure.component.ui.dialog.DialogBuilder
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.business.util.ImageSaver
import androidx.core.content.ContextCompat as ColorCompat
import app.tasks2.TaskRunnable
import app.context.ToastUtils
import java.io.File
import java.util.Objects

class ImageCaptureClickListener(
    private val activity: ImageCaptureActivity,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // The dialog cannot be closed by touching outside it. Its confirm and cancel
                // buttons wrap cameraAllowAction(activity) and cameraCancelAction, and a
                // GuideLayoutListener is added to its custom view after it is shown.
                val dialog = DialogBuilder(Objects.requireNonNull(activity))
                dialog.title = activity.getString(R.string.image_search_camera_access)
                dialog.enableTouchOutside = false
                dialog.customView = LayoutInflater.from(activity).inflate(com.renvovia.dynamic.image.search.R.layout.search_allow_camera_access_content, null)
                dialog.confirmAction = com.google.android.material.datepicker.d_2(activity.getString(R.string.image_search_camera_popup_button1), 12f, 34, cameraAllowAction(activity))
                dialog.cancelAction = com.google.android.material.datepicker.d_2(activity.getString(R.string.image_search_camera_popup_button2), 12f, 34, cameraCancelAction)
                dialog.show2()
                dialog.customView?.addOnLayoutChangeListener(GuideLayoutListener(1, dialog, activity))
            }
            1 -> {
                activity.finish()
            }
            2 -> {
                // Any selector other than the default back camera becomes the back camera, so
                // repeated clicks alternate between the two defaults before use cases are bound
                // again.
                activity.lensFacing = if (activity.lensFacing == CameraSelector.DEFAULT_BACK_CAMERA) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
                activity.bindCameraUseCases()
            }
            3 -> {
                // 1 becomes 2 and every other value becomes 1.
                activity.flashMode = if (activity.flashMode == 1) {
                    2
                } else {
                    1
                }
            }
            4 -> {
                // Returns before isCapturing is touched when c_2.p(1000) is true.
                if (com.google.android.play.core.appupdate.c_2.p(1000)) return
                // Only one capture runs at a time. isCapturing is not reset here once a capture starts.
                if (activity.isCapturing) return
                activity.isCapturing = true
                // A missing controller shows a toast and ends the capture.
                if (activity.pendingController == null) {
                    ToastUtils.show(1, activity.getString(R.string.camera_init_error))
                    activity.isCapturing = false
                    return
                }
                activity.imageCaptureController = activity.pendingController
                // With flash mode 1 the torch is switched on before capture, and a TaskRunnable
                // for the same lifecycle camera is posted on the main looper 300 ms later.
                if (activity.flashMode == 1) {
                    activity.lifecycleCamera?.cameraControl?.enableTorch(true)
                    Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(activity.lifecycleCamera, 12), 300L)
                }
                // path differs by API level: from Q it is the Pictures relative path for
                // MediaStore, and before Q it is an absolute directory used to build a File.
                val path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Environment.DIRECTORY_PICTURES
                } else {
                    ImageSaver.getPictureDir(activity).absolutePath
                }
                val metadata = ImageCapture.Metadata()
                // Front-camera shots are flagged as horizontally reversed, so the saved image is
                // mirrored.
                metadata.isReversedHorizontal = activity.lensFacing == CameraSelector.DEFAULT_FRONT_CAMERA
                val outputBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val values = ContentValues().apply {
                        // The display name here, and the file name before Q, are both the current
                        // time in milliseconds.
                        put("_display_name", System.currentTimeMillis())
                        put("mime_type", "image/jpeg")
                        put("relative_path", path)
                    }
                    ImageCapture.OutputFileOptions.Builder(
                        activity.contentResolver,
                        MediaStore.Images.Media.getContentUri("external_primary"),
                        values
                    )
                } else {
                    ImageCapture.OutputFileOptions.Builder(File(path, "${System.currentTimeMillis()}.jpg"))
                }
                // Before Q the photo goes to a file; from Q on it is inserted through the resolver.
                val outputFileOptions = outputBuilder.setMetadata(metadata).build()
                // Capture results are delivered to ImageCaptureCallback on the main thread.
                val defaultExecutor = ColorCompat.getMainExecutor(activity)
                activity.imageCaptureController?.takePicture(outputFileOptions, defaultExecutor, ImageCaptureCallback(activity))
            }
            else -> {
                // Types 5 and up, and negative types, open this app's details page in system
                // settings.
                Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
                    data = Uri.fromParts("package", activity.packageName, null)
                }.also { activity.startActivity(it) }
            }
        }
    }
}
