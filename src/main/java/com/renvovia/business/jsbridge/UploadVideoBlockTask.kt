/*
 * Final step of a video upload with an optional cover. It waits on the shared latch until the
 * upload callbacks have counted it down. If a cover was required but its URL is still empty, it
 * replies cover failure. Otherwise it stamps the shared result with the cover, timing and an error
 * type of 0, then replies success.
 */
package com.renvovia.business.jsbridge

import app.vessel.bridge.BridgeCallback
import com.renvovia.business.bean.jsbridge.FileUploadResult
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class UploadVideoBlockTask(
    private val countDownLatch: CountDownLatch,
    private val needCover: Boolean,
    private val coverImage: Ref.ObjectRef<String>,
    private val vessel: CommonVesselInterface,
    private val handler: BridgeCallback,
    private val resultFileBean: Ref.ObjectRef<FileUploadResult>,
    private val startTime: Long,
) :
    () -> Unit {
    override fun invoke() {
        // This blocks the calling thread until the latch count reaches zero.
        countDownLatch.await()
        // An empty URL means no cover was recorded before the latch opened.
        if (needCover && coverImage.element.isEmpty()) {
            //整体回调 缺少封面图
            CommonVesselInterface.replyCoverUploadFailed(handler)
            return
        }
        //整体回调
        resultFileBean.element?.coverImage = coverImage.element
        resultFileBean.element?.startUploadTime = startTime
        resultFileBean.element?.endUploadTime = System.currentTimeMillis()
        resultFileBean.element?.errorType = 0
        handler.complete(CommonVesselInterface.Result(true, resultFileBean?.element).toString())
    }
}
