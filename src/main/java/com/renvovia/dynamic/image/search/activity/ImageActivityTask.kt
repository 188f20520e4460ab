package com.renvovia.dynamic.image.search.activity

import android.graphics.RectF

import com.renvovia.base.RenvoviaBizActivity
import com.renvovia.dynamic.image.search.databinding.SearchImageListActivityBinding

/**
 * Deferred work posted by the image search screens; [actionType] selects what runs.
 */
class ImageActivityTask(
    @JvmField val activity: RenvoviaBizActivity<*, *>,
    @JvmField val actionType: Int
) : Runnable {
    /**
     * Action types 1 and 2 need a SearchImageListActivity and any other value needs an
     * ImageCaptureActivity; a mismatch throws ClassCastException.
     */
    override fun run() {
        when (actionType) {
            1 -> {
                val searchActivity = activity as SearchImageListActivity
                val binding = searchActivity.binding as SearchImageListActivityBinding
                // flCropImage's tag must already hold a RectF; a null or non-RectF tag throws
                // here.
                searchActivity.cropAndUploadImage(SearchImageListActivity.ImageAction.CROP, null, binding.flCropImage.tag as RectF)
                // Cleared only after the crop call returns, so it stays set if that call throws.
                searchActivity.pendingAction = null
            }
            2 -> {
                val searchActivity = activity as SearchImageListActivity
                // Skipped when cropFragment is null; otherwise set before startImageAction runs.
                searchActivity.cropFragment?.needRequest = true
                searchActivity.cropAndUploadImage(SearchImageListActivity.ImageAction.CROP)
                searchActivity.pendingAction = null
            }
            else -> {
                (activity as ImageCaptureActivity).runDeferredAction()
            }
        }
    }
}
