package com.renvovia.common.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class SwipeAnimatorListener(private val owner: SwipeDismissTouchListener, private val isDismiss: Boolean) :
    AnimatorListenerAdapter() {
    /**
     * A dismiss moves to DISMISSED and notifies onDismissed; a rebound returns to IDLE.
     */
    override fun onAnimationEnd(animation: Animator) {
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
     * Only clears the animator. ACTION_DOWN resets state itself after cancelling.
     */
    override fun onAnimationCancel(animation: Animator) {
        if (isDismiss) {
            owner.settleAnimator = null
        } else {
            owner.settleAnimator = null
        }
    }
}
