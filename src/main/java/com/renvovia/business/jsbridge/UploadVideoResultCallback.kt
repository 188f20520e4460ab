/*
 * Handles the cover image upload within the same latch scheme as the video file. A success records
 * the image URL in the shared ref, counts the latch down, and runs block once the count is zero. A
 * null result replies cover failure at once, without counting down.
 */
package com.renvovia.business.jsbridge

import app.vessel.bridge.BridgeCallback
import com.renvovia.business.bean.jsbridge.ImageUploadFailBean
import com.renvovia.business.bean.order.cancel.UploadImageResult
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class UploadVideoResultCallback(
    private val coverImage: Ref.ObjectRef<String>,
    private val countDownLatch: CountDownLatch,
    private val block: () -> Unit,
    private val vessel: CommonVesselInterface,
    private val handler: BridgeCallback,
) : (UploadImageResult?, ImageUploadFailBean?) -> Unit {
    override fun invoke(uploadImageResult: UploadImageResult?, erroUploadImgBean: ImageUploadFailBean?) {
        // 封面上传成功
        uploadImageResult?.let {
            // The URL is set before the count-down, so code that waits on the latch sees it.
            coverImage.element = it.imageUrl
            countDownLatch.countDown()
            if (countDownLatch.count == 0L) block.invoke()
        } ?: run {
            //缺少封面图
            CommonVesselInterface.replyCoverUploadFailed(handler)
            return
        }
    }
}
