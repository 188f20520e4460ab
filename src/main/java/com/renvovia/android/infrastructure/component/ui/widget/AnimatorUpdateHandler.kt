/*
 * Drives one step of marquee scrolling each time the ValueAnimator updates. The type picks which
 * helper the owner is cast to: 0 means the Int-valued MarqueeIntAnimator, and any other value
 * means MarqueeFloatAnimator. The animated value is copied into the helper's scrollOffset, and the
 * text view is invalidated so draw repaints at the new offset. When the value hits the end
 * position, the offset is reset and the animator is restarted. Updates are ignored while the
 * helper's scrolling flag is false.
 */
package com.renvovia.android.infrastructure.component.ui.widget

import android.animation.ValueAnimator

class AnimatorUpdateHandler(
    val owner: MarqueeTextHelper,
    val offset: Int,
    val type: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                // If type 0 is paired with any other owner subtype, this cast throws
                // ClassCastException.
                val helper = owner as MarqueeIntAnimator
                if (helper.scrolling) {
                    val view = helper.textView
                    // Reached the end position: reset and restart the scroll
                    if (animation.animatedValue == view.paddingStart - offset) {
                        helper.scrollOffset = view.paddingStart.toFloat()
                        helper.scrollAnimator?.cancel()
                        // The restart is posted to the view's queue instead of being called inside
                        // the update callback that cancel just ended.
                        view.post { helper.scrollAnimator?.start() }
                    } else {
                        helper.scrollOffset = (animation.animatedValue as Int).toFloat()
                    }
                    view.invalidate()
                }
            }

            else -> {
                val helper = owner as MarqueeFloatAnimator
                if (helper.scrolling) {
                    // The value is truncated so the end check matches whole pixels. For example,
                    // with startX 10.5 and offset 300, any value in [310, 311) triggers the
                    // restart.
                    val value = (animation.animatedValue as Float).toInt()
                    val initial = helper.startX
                    // Reached the end position: reset and restart immediately
                    if (value == initial.toInt() + offset) {
                        helper.scrollOffset = initial
                        helper.scrollAnimator?.cancel()
                        // The delay is cleared so the loop restarts with no pause.
                        helper.scrollAnimator?.startDelay = 0L
                        helper.scrollAnimator?.start()
                    } else {
                        helper.scrollOffset = animation.animatedValue as Float
                    }
                    helper.textView.invalidate()
                }
            }
        }
    }
}
