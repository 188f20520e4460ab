/*
 * Routes clicks on the search list screen by the type given at construction. Types 0 and 1 close
 * the activity, 2 and 3 switch to the image tab or the crop tab, and 4 and any other value return
 * a search_image_mode result before closing. A tab switch stops running animations, animates the
 * crop frame back to the RectF held in that tab's tag, vibrates and selects the tab. The crop tab
 * also queues an ImageActivityTask through the activity's pendingAction.
 */
package com.renvovia.dynamic.image.search.activity

import android.app.Activity
import android.content.Intent
import android.graphics.RectF
import android.view.View
import com.renvovia.common.util.VibrateUtils
import com.renvovia.dynamic.image.search.databinding.SearchImageListActivityBinding
import com.renvovia.dynamic.image.search.widget.CropFrameView
import app.device.EnvManager

/**
 * 按钮点击逻辑监听器
 */
class SearchImageListClickListener(
    private val activity: SearchImageListActivity,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> activity.finish()
            1 -> activity.finish()
            2 -> {
                val binding = activity.binding as SearchImageListActivityBinding
                // A tap on the already selected tab does nothing, so it neither vibrates nor
                // restarts the crop animation.
                if (binding.flImage.isSelected) return

                activity.cancelAnimations()
                // 恢复该标签保存的选区
                val restoreRect = binding.flImage.tag as RectF?
                if (restoreRect != null) {
                    CropFrameView.animateCropRect(binding.flCrop.cropFrameView, restoreRect)
                    binding.flCrop.cropDotView.hideDot(restoreRect)
                }
                VibrateUtils.vibrateTap()
                activity.selectImageTab()
            }
            3 -> {
                val binding = activity.binding as SearchImageListActivityBinding
                if (binding.flCropImage.isSelected) return

                activity.cancelAnimations()
                // 恢复上次选区
                val restoreRect = binding.flCropImage.tag as RectF?
                if (restoreRect != null) {
                    CropFrameView.animateCropRect(binding.flCrop.cropFrameView, restoreRect)
                }
                VibrateUtils.vibrateTap()
                activity.selectCropTab()
                // The previous pending task is removed before the new one is posted, so rapid
                // switches through this listener leave one queued task. The 0 ms delay still
                // defers it until after this click returns.
                activity.pendingAction?.let {
                    EnvManager.mainHandler.removeCallbacks(it)
                }
                val task = ImageActivityTask(activity, 1)
                activity.pendingAction = task
                EnvManager.mainHandler.postDelayed(task, 0L)
            }
            4 -> {
                // Type 4 tracks nav click 1 and returns mode 1; the else branch tracks and returns
                // 2, each with RESULT_OK.
                activity.trackNavBarClick(1)
                val resultIntent = Intent().apply {
                    putExtra("search_image_mode", 1)
                }
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finish()
            }
            else -> {
                activity.trackNavBarClick(2)
                val resultIntent = Intent().apply {
                    putExtra("search_image_mode", 2)
                }
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finish()
            }
        }
    }
}
