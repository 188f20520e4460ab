/*
 * Wraps a ViewPropertyAnimator with a started flag. start sets the flag and the end listener
 * clears it, so PeldeTecController can tell whether a fade stored on a view is still running.
 */
package app.peldetec

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewPropertyAnimator

class FadeAnimator(private val animator: ViewPropertyAnimator) {
    private var started: Boolean = false

    init {
        // 动画结束后重置状态
        animator.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                started = false
            }
        })

    }

    fun start() {
        animator.start()
        started = true
    }

    fun cancel() {
        animator.cancel()
    }

    fun isStarted() = started

    var isAnimating: Boolean
        get() = started
        set(value) {
            started = value
        }

}
