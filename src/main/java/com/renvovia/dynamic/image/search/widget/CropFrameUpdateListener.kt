package com.renvovia.dynamic.image.search.widget

import android.animation.ValueAnimator
import android.graphics.RectF

/**
 * Steps of the crop frame's settle animation: kind 1 moves the frame to the animated rect, any
 * other kind sets the animated mask colour.
 */
class CropFrameUpdateListener(
    private val view: CropFrameView,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (kind == 1) {
            view.cropRect.set(animation.animatedValue as RectF)
            // Hit-testing follows the animated frame on every step.
            view.updateCropPoints()
        } else {
            view.maskColor = animation.animatedValue as Int
        }
        view.postInvalidate()
    }
}
