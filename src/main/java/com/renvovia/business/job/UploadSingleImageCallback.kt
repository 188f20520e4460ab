package com.renvovia.business.job

import com.renvovia.business.bean.jsbridge.ImageUploadFailBean
import com.renvovia.business.bean.order.cancel.UploadImageResult

/**
 * The result callback of one image upload: hands the result or the failure to [callback], when
 * the caller gave one.
 */
class UploadSingleImageCallback(
    private val callback: ((UploadImageResult?, ImageUploadFailBean?) -> Unit)?
) : (UploadImageResult?, ImageUploadFailBean?) -> Unit {

    override fun invoke(result: UploadImageResult?, fail: ImageUploadFailBean?) {
        callback?.invoke(result, fail)
    }
}
