/*
 * Completes a take-photo bridge call from the camera activity's result. When the result is OK and
 * the capture file exists, the file is saved through ImageSaver. ImageSaver.buildMediaFileBean
 * then measures it and makes its thumbnail, and the reply is a PhotoCaptureBean holding the file's
 * absolute path.
 */
package com.renvovia.business.jsbridge

import android.app.Activity
import androidx.activity.result.ActivityResult
import app.vessel.bridge.BridgeCallback
import com.renvovia.business.bean.jsbridge.PhotoCaptureBean
import com.renvovia.business.util.ImageSaver
import com.renvovia.vessel.component.bridge.dsbridge.BridgeResponder
import java.io.File

class TakePhotoResultHandler(
    private val photo: File,
    private val cvi: CommonVesselInterface,
    private val handler: BridgeCallback?
) : (ActivityResult) -> Unit {

    /**
     * Replies with the photo when capture succeeded and the file exists; otherwise the bridge call
     * completes with a failure result.
     */
    override fun invoke(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            if (photo.exists()) {
                ImageSaver.saveImage(
                    cvi.context,
                    photo.name,
                    photo
                )
                val fileUrl = photo.absolutePath
                // A missing width or height in the built bean becomes 0 in the reply.
                val result = ImageSaver.buildMediaFileBean(fileUrl)
                val chooseMediaResult = PhotoCaptureBean(
                    fileUrl,
                    result.thumbnail,
                    result.width ?: 0,
                    result.height ?: 0
                )

                (handler as BridgeResponder).complete(CommonVesselInterface.Result(true, chooseMediaResult).toString())
                // Returning here skips the failure reply below, which is reached on a non-OK
                // result code or a missing file and sends an empty string as data.
                return
            }

        }
        (handler as BridgeResponder).complete(CommonVesselInterface.Result(false, "").toString())
    }
}
