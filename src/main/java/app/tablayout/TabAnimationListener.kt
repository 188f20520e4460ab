/*
 * Copies each animated value into IndicatorView's top edge for mode 0, or its bottom edge for any
 * other mode, and invalidates to repaint. Values are parsed from their string form.
 */
package app.tablayout

import android.animation.ValueAnimator

class TabAnimationListener(val view: IndicatorView, val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> {
                view.indicatorTop = animator.animatedValue.toString().toFloat()
                view.invalidate()
            }
            else -> {
                view.indicatorBottom = animator.animatedValue.toString().toFloat()
                view.invalidate()
            }
        }
    }
}
