/*
 * Runs one small task chosen by the selector `a`, passing the int `b` to the target object `c`.
 * The primary constructor takes the value first and the selector second. The one-argument-pair
 * constructor fixes the selector at 4 for a crop view. Any selector other than 2, 4, 5 or 7 falls
 * to the last branch, which treats `c` as an audio-focus handler.
 */
package androidx.camera.camera2.internal

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import app.ui.animation.AnimatorDispatcher as AnimatorCallbacks
import audio.AudioFocusHandler
import com.renvovia.android.infrastructure.component.ui.widget.UucCountDownView
import com.renvovia.dynamic.image.search.widget.CropView2
import com.renvovia.common.mvvm.MvvmBaseActivity
import androidx.core.provider.FontsContractCompat.FontRequestCallback as FontProvider

/**
 * Runs one of several small tasks, selected by [a], on the target [c] with the value [b].
 */
class o_2(
    @JvmField val b: Int,
    @JvmField val a: Int,
    @JvmField val c: Any?
) : Runnable {

    constructor(b: Int, c: CropView2?) : this(b, 4, c)

    override fun run() {
        when (a) {
            2 -> {
                (c as UucCountDownView).setMinWidth(b)
            }
            4 -> {
                val cropView = c as CropView2
                val ch: Int = cropView.height
                // The travel distance is capped at the crop view's height. For example, b=1500
                // with height 1200 gives 1200 and a 3000 ms duration, while b=800 gives 800 and
                // 1800 ms.
                val distance = minOf(b, ch)
                val scanLine = cropView.loadingView
                // If the scan line is not visible, no animator is created and the stored one stays
                // unchanged.
                if (scanLine.visibility == View.VISIBLE) {
                    // The end position is the distance minus the line's own height, so the line's
                    // bottom edge stops at the distance. For example, 1200 − 20 gives 1180.
                    val objectAnimator = ObjectAnimator.ofFloat(scanLine, "translationY", distance.toFloat() - scanLine.height)
                    objectAnimator.duration = if (distance > 1000) 3000L else 1800L
                    objectAnimator.interpolator = AccelerateDecelerateInterpolator()
                    objectAnimator.addListener(AnimatorCallbacks(cropView, 10))
                    objectAnimator.repeatCount = ObjectAnimator.INFINITE // 设置循环播放
                    objectAnimator.repeatMode = ObjectAnimator.REVERSE // 反向循环播放
                    // The crop view keeps a reference to the running animator, which this code
                    // creates but never stops.
                    cropView.loadingAnimator = objectAnimator
                    objectAnimator.start()
                }
            }
            5 -> {
                (c as MvvmBaseActivity<*, *>).handleLoadingState(b)
            }
            7 -> (c as FontProvider).onTypefaceRequestFailed(b)
            else -> (c as AudioFocusHandler).listener.onAudioFocusChange(b)
        }
    }

}
