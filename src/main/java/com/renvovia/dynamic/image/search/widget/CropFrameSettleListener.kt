package com.renvovia.dynamic.image.search.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.RectF
import app.device.EnvManager
import com.renvovia.android.library.bee.NBManager
import com.renvovia.dynamic.image.search.activity.ImageActivityTask
import com.renvovia.dynamic.image.search.activity.ImageWidgetCallback
import com.renvovia.dynamic.image.search.databinding.SearchImageListActivityBinding
import com.renvovia.library.bean.NbEventBean

/**
 * Once the crop frame has settled after a drag, the picture is searched again with the new frame
 * (replacing a pending search) and the drag is tracked. Without a drag host nothing happens.
 */
class CropFrameSettleListener(private val view: CropFrameView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        val activity = (view.mCropFrameDragListener as? ImageWidgetCallback)?.activity ?: return
        val binding = activity.binding ?: return
        binding.flCropImage.tag = RectF(view.mCropViewRect)
        activity.pendingAction?.let { EnvManager.mainHandler.removeCallbacks(it) }
        val task = ImageActivityTask(activity, 1)
        activity.pendingAction = task
        EnvManager.mainHandler.postDelayed(task, 0L)
        NBManager.getInstance().dispatchEvent(
            activity.pager,
            NbEventBean("click", System.currentTimeMillis(), null, "button:drag", "image-crop", code = "app-c13299b9")
        )
    }
}
