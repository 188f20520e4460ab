/*
 * Handles the video file's upload within the latch scheme. A null result replies at once with an
 * UploadImageResult carrying any failure details, and the latch is not counted down on that path.
 * A success stores the result in the shared ref, counts the latch down, and runs block when the
 * count reaches zero.
 */
package com.renvovia.business.jsbridge

import app.vessel.bridge.BridgeCallback
import com.renvovia.business.bean.jsbridge.FileUploadResult
import com.renvovia.business.bean.jsbridge.ImageUploadFailBean
import com.renvovia.business.bean.order.cancel.UploadImageResult
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class UploadVideoFileCallback(
    private val handler: BridgeCallback,
    private val resultFileBean: Ref.ObjectRef<FileUploadResult>,
    private val countDownLatch: CountDownLatch,
    private val block: () -> Unit,
    ) :
    (FileUploadResult?, ImageUploadFailBean?) -> Unit {
    override fun invoke(fileUploadResult: FileUploadResult?, exceptionBean: ImageUploadFailBean?) {
        // 视频上传失败
        if (null == fileUploadResult) {
            val failFile = UploadImageResult()
            exceptionBean?.let {
                failFile.errorType = it.errorType
                failFile.reason = it.reason
            }
            handler.complete(CommonVesselInterface.Result(true, failFile).toString())
            return
        }

        // 视频上传成功
        resultFileBean.element = fileUploadResult
        // The count-down and the count check happen under one lock on the latch, so the pair is
        // atomic for any other code that locks the latch.
        val done = synchronized(countDownLatch) {
            countDownLatch.countDown()
            countDownLatch.count == 0L
        }
        if (done) block.invoke()
    }
}
