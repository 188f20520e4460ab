package com.renvovia.common.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class SwipeAnimatorListener(private val owner: SwipeDismissTouchListener, private val isDismiss: Boolean) :
    AnimatorListenerAdapter() {
    private var cancelled = false

    /**
     * A dismiss moves to DISMISSED and notifies onDismissed; a rebound returns to IDLE. A cancelled
     * animation, which also ends, does neither.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (cancelled) return
        if (isDismiss) {
            owner.state = SwipeState.DISMISSED
            owner.settleAnimator = null
            owner.onDismissed?.invoke()
        } else {
            owner.state = SwipeState.IDLE
            owner.settleAnimator = null
        }
    }

    /**
     * Clears the animator and marks the cancel for the end call that follows. ACTION_DOWN resets
     * state itself after cancelling.
     */
    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
        if (isDismiss) {
            owner.settleAnimator = null
        } else {
            owner.settleAnimator = null
        }
    }
}
