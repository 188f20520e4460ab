package app.widget

import android.animation.Animator
import android.view.View
import androidx.camera.camera2.internal.compat.r_2
import app.device.EnvManager
import app.peldetec.FadeAnimator
import com.lzf.easyfloat.widget.ParentFrameLayout
import com.renvovia.android.infrastructure.component.ui.widget.UucPicButtonView
import com.renvovia.android.library.bee.NbClient
import com.renvovia.details.widget.ReviewBigImagePop
import com.renvovia.dynamic.image.search.activity.ButtonType
import com.renvovia.dynamic.image.search.activity.ImageActivityTask
import com.renvovia.dynamic.image.search.activity.ImageWidgetCallback
import com.renvovia.dynamic.image.search.widget.CropFrameView
import com.renvovia.library.bean.NbEventBean
import floatwindow.FloatHolder
import floatwindow.FloatWindow
import logging.TagLogger

/**
 * Shared animator listener; [kind] selects which [target] the callbacks act on.
 */
class AnimatorDispatcher(val target: Any, val kind: Int) : Animator.AnimatorListener {

    /**
     * layout is ignored; this form always uses kind 5.
     */
    constructor(holder: FloatHolder, layout: ParentFrameLayout?) : this(holder, 5)

    /**
     * Android also calls onAnimationEnd after a cancel, so kind 5's flag reset and onAnimationDone
     * run on cancel and again on end.
     */
    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            0, 1, 2, 3, 4 -> Unit
            5 -> {
                // target must match kind (0 r_2, 1 UucPicButtonView, 2 ReviewBigImagePop, 3
                // CropFrameView, 4 FloatWindow, 5 FloatHolder, else FadeAnimator), or the cast
                // throws ClassCastException.
                val config = (target as FloatHolder).config
                config.isAnim = false
                config.callbacks
                config.floatCallbacks?.onAnimationDone()
            }
            else -> (target as FadeAnimator).isAnimating = false
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                TagLogger.log("ScreenFlashView")
                (target as r_2).run()
            }
            1 -> (target as UucPicButtonView).textView.visibility = View.GONE
            2 -> (target as ReviewBigImagePop).isAnimating = false
            3 -> {
                val cropView = target as CropFrameView
                val listener = cropView.mCropFrameDragListener
                // Without a drag listener no search is started and no event is tracked.
                if (listener != null) {
                    val activity = (listener as ImageWidgetCallback).activity

                    // Replace any pending search with a fresh one for the new crop
                    val pendingTask = activity.pendingTask
                    // Removing the earlier task first keeps at most one pending search, so quick
                    // repeated crops end in a single search.
                    if (pendingTask != null) {
                        EnvManager.mainHandler.removeCallbacks(pendingTask)
                    }
                    val task = ImageActivityTask(activity, 2)
                    activity.pendingTask = task
                    // A zero delay still runs the task on a later main-loop pass, after this
                    // callback returns.
                    EnvManager.mainHandler.postDelayed(task, 0L)

                    // type is fixed to DRAG, so this always logs "button:drag" in area
                    // "image-crop" with the DRAG code.
                    val type = ButtonType.DRAG
                    val entryType = activity.entryType
                    val buttonName = when (type) {
                        ButtonType.SEARCH -> "button:search"
                        ButtonType.NAV_BAR -> "button:" + (if (entryType != 1) "retake" else "upload")
                        ButtonType.BOTTOM_BAR -> "button:" + (if (entryType == 1) "retake" else "upload")
                        ButtonType.DRAG -> "button:drag"
                        ButtonType.ZOOM -> "button:zoom"
                        ButtonType.RECOVER -> "button:recover"
                    }
                    val area = when (type) {
                        ButtonType.SEARCH, ButtonType.BOTTOM_BAR -> "bottomBar"
                        ButtonType.NAV_BAR -> "navBar"
                        ButtonType.DRAG, ButtonType.ZOOM, ButtonType.RECOVER -> "image-crop"
                    }
                    val code = when (type) {
                        ButtonType.SEARCH -> "app-4bcdfb5b"
                        ButtonType.NAV_BAR -> "button:" + (if (entryType == 1) "app-6043c774" else "app-caf9124c")
                        ButtonType.BOTTOM_BAR -> "button:" + (if (entryType == 1) "app-b1a77a9c" else "app-5c3371dd")
                        ButtonType.DRAG -> "app-c13299b9"
                        ButtonType.ZOOM -> "app-6cfe401c"
                        ButtonType.RECOVER -> "app-9794e15e"
                    }
                    val bean = NbEventBean(
                        "click", System.currentTimeMillis(), null, buttonName, area,
                        null, null, null, null, null, null, null, null, code, null,
                    )
                    NbClient.instance.trackEvent(activity.trackPage, bean)
                }
            }
            4 -> (target as FloatWindow).setAnimating(false)
            5 -> {
                val config = (target as FloatHolder).config
                config.isAnim = false
                config.callbacks
                config.floatCallbacks?.onAnimationDone()
            }
            else -> (target as FadeAnimator).isAnimating = false
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    /**
     * These flags are set here and cleared by onAnimationEnd or onAnimationCancel.
     */
    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0, 1, 2, 3, 4 -> Unit
            5 -> (target as FloatHolder).config.isAnim = true
            else -> (target as FadeAnimator).isAnimating = true
        }
    }
}
