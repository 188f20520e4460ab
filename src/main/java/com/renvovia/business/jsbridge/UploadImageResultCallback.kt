/*
 * Tracks one image of a batch upload. All instances in a batch share the errorOccurred flag, the
 * urlMap keyed by path, and the handler. A failure records a placeholder entry and replies at once
 * with the map collected so far. A success records a stamped result and replies once every
 * distinct path has an entry.
 */
package com.renvovia.business.jsbridge

import app.vessel.bridge.BridgeCallback
import com.renvovia.business.bean.jsbridge.ImageUploadFailBean
import com.renvovia.business.bean.jsbridge.ImageUploadedBean
import com.renvovia.business.bean.order.cancel.UploadImageResult
import kotlin.jvm.internal.Ref
import org.json.JSONArray

class UploadImageResultCallback(
    private val errorOccurred: Ref.BooleanRef,
    private val index: Int,
    private val urlMap: MutableMap<String, UploadImageResult?>,
    private val path: String,
    private val handler: BridgeCallback,
    private val startTime: Long,
    private val pathsArr: JSONArray,
) : (UploadImageResult?, ImageUploadFailBean?) -> Unit {
    override fun invoke(uploadImageResult: UploadImageResult?, erroUploadImgBean: ImageUploadFailBean?) {
        // After one failure has replied, later callbacks for the batch are dropped, so they cannot
        // reply again.
        if (errorOccurred.element) return
        val resultFile = uploadImageResult ?: run {
            // The flag is set before replying, so other images' callbacks that arrive afterward
            // stop at the check above.
            errorOccurred.element = true
            UploadImageResult().apply {
                // The placeholder keeps this image's index, so the page can match the failed entry
                // to its input.
                this@apply.index = this@UploadImageResultCallback.index
                erroUploadImgBean?.let {
                    errorType = it.errorType
                    reason = it.reason
                }
            }.also {
                urlMap[path] = it
            }.let {
                // The reply lists the values and keys in the same order, so position i of each
                // refers to the same path.
                handler.complete(
                    CommonVesselInterface.Result(
                        true, ImageUploadedBean(
                            urlMap.values.toList(), urlMap.keys.toList()
                        )
                    ).toString()
                )
                return
            }
        }

        resultFile.index = index
        resultFile.startUploadTime = startTime
        resultFile.endUploadTime = System.currentTimeMillis()
        resultFile.errorType = 0
        urlMap[path] = resultFile
        // Only distinct paths count: for the paths [a, b, a] the map completes at 2 entries,
        // because repeated paths share one key.
        if (urlMap.size >= (0 until pathsArr.length()).map { pathsArr.opt(it) }.distinct().size) {
            handler.complete(
                CommonVesselInterface.Result(
                    true, ImageUploadedBean(
                        urlMap.values.toList(), urlMap.keys.toList()
                    )
                ).toString()
            )
        }
    }
}
