/*
 * Handles the result of the video-capture activity. When the result is OK and the file exists, it
 * reads the video's info and replies with the path, the cover base64 and the displayed width and
 * height. Every other case replies failure. The early returns make each invocation complete the
 * handler exactly once.
 */
package com.renvovia.business.jsbridge

import android.app.Activity
import androidx.activity.result.ActivityResult
import app.vessel.bridge.BridgeCallback
import com.renvovia.business.bean.jsbridge.VideoOutputBean
import com.renvovia.business.util.VideoHostUtils
import java.io.File

class TakeVideoResultCallback(private val videoFile: File?, private val handler: BridgeCallback) :
    (ActivityResult) -> Unit {
    override fun invoke(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            videoFile?.let { file ->
                if (file.exists()) {
                    val absolutePath = file.absolutePath
                    val videoInfo = VideoHostUtils.getVideoInfo(360, absolutePath)
                    // A 1920x1080 stream recorded with rotation 90 is reported as width 1080 and
                    // height 1920.
                    val (width, height) = if ((videoInfo?.rotation == 90) ||
                        (videoInfo?.rotation == 270)
                    ) {
                        // 90or270度旋转时，宽高需要互换
                        Pair(videoInfo.height, videoInfo.width)
                    } else {
                        Pair(videoInfo?.width, videoInfo?.height)
                    }
                    // The file exists but its info could not be read, so the reply is failure.
                    if (videoInfo != null) {
                        val coverBase64 = videoInfo.coverBase64
                        handler.complete(
                            CommonVesselInterface.Result(
                                true,
                                VideoOutputBean(absolutePath, coverBase64, width, height)
                            ).toString()
                        )
                        return
                    } else {
                        handler.complete(CommonVesselInterface.Result(false).toString())
                        return
                    }
                }
            }
        }
        // This is reached when the result was not OK, or the file was null or missing.
        handler.complete(CommonVesselInterface.Result(false).toString())
    }

}
