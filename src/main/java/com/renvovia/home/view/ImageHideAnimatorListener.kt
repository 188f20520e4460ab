/*
 * Hides an image view when an animation ends. Both mode branches call super and then set the view
 * to GONE, so the view ends hidden for any mode value.
 */
package com.renvovia.home.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView

class ImageHideAnimatorListener(val imageView: ImageView, val mode: Int) :
    AnimatorListenerAdapter() {
    /**
     * Android also calls onAnimationEnd after a cancel, so a cancelled animation hides the view
     * too.
     */
    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                super.onAnimationEnd(animation)
                imageView.visibility = View.GONE
            }

            else -> {
                super.onAnimationEnd(animation)
                imageView.visibility = View.GONE
            }
        }
    }
}
