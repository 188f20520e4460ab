/*
 * Serves as one Animator listener for several owners, with kind choosing how target is cast in
 * each callback. At end, kind 0 logs a tag and runs target, kind 1 hides a button's text view, and
 * kind 4 clears FloatWindow's animating flag. Every other kind, including 2 and 3 at end, treats
 * target as a FadeAnimator.
 */
package app.widget

import android.animation.Animator
import android.view.View
import com.renvovia.android.infrastructure.component.ui.widget.UucPicButtonView
import androidx.camera.camera2.internal.compat.r_2
import app.peldetec.FadeAnimator
import floatwindow.FloatWindow
import logging.TagLogger

/**
 * Shared animator listener; [kind] selects which [target] the callbacks act on.
 */
class AnimatorDispatcher(val target: Any, val kind: Int) : Animator.AnimatorListener {

    /**
     * Android also calls onAnimationEnd after a cancel.
     */
    override fun onAnimationCancel(animation: Animator) {
        // Kinds outside 0–4 clear isAnimating here; end clears it again, leaving the same state.
        when (kind) {
            0, 1, 2, 3, 4 -> Unit
            else -> (target as FadeAnimator).isAnimating = false
        }
    }

    /**
     * Kinds 2 and 3 reach the else branch, so their target must be a FadeAnimator or the cast
     * throws ClassCastException.
     */
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                TagLogger.log("ScreenFlashView")
                (target as r_2).run()
            }
            1 -> (target as UucPicButtonView).textView.visibility = View.GONE
            4 -> (target as FloatWindow).setAnimating(false)
            else -> (target as FadeAnimator).isAnimating = false
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    /**
     * Example: kind 5 sets isAnimating true here and false at end.
     */
    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0, 1, 2, 3, 4 -> Unit
            else -> (target as FadeAnimator).isAnimating = true
        }
    }
}
