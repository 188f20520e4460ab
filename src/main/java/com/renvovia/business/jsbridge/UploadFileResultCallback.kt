/*
 * Turns one file upload outcome into a single bridge reply. A null result becomes a failure
 * carrying an empty FileUploadResult, with the error type and reason copied from the fail bean
 * when one is given. A non-null result is stamped with its timing and an error type of 0, then
 * sent as success.
 */
package com.renvovia.business.jsbridge

import app.vessel.bridge.BridgeCallback
import com.renvovia.business.bean.jsbridge.FileUploadFailBean
import com.renvovia.business.bean.jsbridge.FileUploadResult

class UploadFileResultCallback(
    private val handler: BridgeCallback,
    private val startTime: Long
) :
    (FileUploadResult?, FileUploadFailBean?) -> Unit {
    override fun invoke(fileUploadResult: FileUploadResult?, erroUploadFileBean: FileUploadFailBean?) {
        val resultFileBean = fileUploadResult ?: run {
            FileUploadResult(
                fileKey = "", fileUrl = "", preSignedUrl = ""
            ).apply {
                erroUploadFileBean?.let {
                    errorType = it.errorType
                    reason = it.reason
                }
            }.let {
                handler.complete(CommonVesselInterface.Result(false, it).toString())
                // This returns from invoke itself, so the success stamping below is skipped.
                return
            }
        }
        // The end time is taken when this callback runs, so the span covers the whole upload wait.
        resultFileBean.startUploadTime = startTime
        resultFileBean.endUploadTime = System.currentTimeMillis()
        resultFileBean.errorType = 0
        handler.complete(CommonVesselInterface.Result(true, resultFileBean).toString())
    }
}
