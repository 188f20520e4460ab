/*
 * Runs one of several UI follow-up actions, chosen by type, as a plain Runnable. Type 0 tells a
 * failed image request's progress callback to clear. Type 2 animates a vertical tab indicator
 * toward a tab view's top and bottom. Any other type re-lays the indicator's left and right edges
 * from the tab layout's gravity. receiver and params hold the objects for the chosen branch and
 * are cast inside run, so they must match the type.
 */
package app.imageload

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import com.bumptech.glide.request.target.Target as ImageTarget
import app.tablayout.IndicatorView
import app.tablayout.TabAnimationListener
import com.bumptech.glide.load.engine.GlideException
import com.renvovia.android.infrastructure.component.ui.tablayout.VerticalTabLayout

class ActionRunnable(
    val type: Int,
    val receiver: Any?,
    val params: Any?
) : Runnable {

    // Built from a failed load; only the request and the model are kept
    constructor(
        request: ImageRequest?,
        e: GlideException?,
        model: Any?,
        target: ImageTarget<*>?,
        isFirstResource: Boolean
    ) : this(0, request, model)

    /**
     * Casts receiver and params according to type; a mismatch throws ClassCastException when run
     * executes.
     */
    override fun run() {
        when (type) {
            // The ?. call skips requests that have no progress callback; the model kept in params
            // is not read here.
            0 -> {
                (receiver as ImageRequest).progressCallback?.onClear()
            }

            2 -> {
                val runnable = receiver as View
                val animationListener = params as IndicatorView
                val top = runnable.top.toFloat()
                val bottom = runnable.bottom.toFloat()
                // Nothing animates when the indicator already sits at the view's edges, for
                // example top 120 and bottom 200 on both sides.
                if (animationListener.indicatorTop != top || animationListener.indicatorBottom != bottom) {
                    // A set that is still running is ended first, so its final values land before
                    // the new animation starts from the current indicator edges.
                    if (animationListener.animatorSet != null && animationListener.animatorSet!!.isRunning) {
                        animationListener.animatorSet!!.end()
                    }
                    // Both edges move over 200 ms, for example top from 0 to 120 while bottom goes
                    // from 80 to 200; the top animator gets listener index 0 and the bottom one
                    // gets index 1.
                    val va_top = ValueAnimator.ofFloat(animationListener.indicatorTop, top)
                        .setDuration(200)
                    val updateAnimatorListener = TabAnimationListener(animationListener, 0)
                    va_top.addUpdateListener(updateAnimatorListener)
                    val va_bottom =
                        ValueAnimator.ofFloat(animationListener.indicatorBottom, bottom)
                            .setDuration(200)
                    va_bottom.addUpdateListener(TabAnimationListener(animationListener, 1))
                    // The new set replaces the old one on the indicator, so a later call can find
                    // it and end it.
                    animationListener.animatorSet = AnimatorSet()
                    animationListener.animatorSet!!.play(va_top).with(va_bottom)
                    animationListener.animatorSet!!.start()
                }
            }

            else -> {
                // Every type other than 0 and 2 lands here.
                val verticalTabLayout = receiver as VerticalTabLayout
                val indicatorView = params as IndicatorView
                val indicatorGravity = verticalTabLayout.indicatorGravity
                val tabHeight = verticalTabLayout.tabWidth
                // Gravity 2 places the indicator at the right with its right edge at tabWidth: an
                // indicator view width of 100 and an indicatorWidth of 8 give left 92.
                if (indicatorGravity == 2) {
                    val left = indicatorView.width - verticalTabLayout.indicatorWidth.toFloat()
                    indicatorView.indicatorLeft = left
                    indicatorView.indicatorRight = tabHeight.toFloat()
                } else if (indicatorGravity == 3) {
                    // Gravity 3 spans from 0 to tabWidth and writes that width back as the
                    // layout's indicatorWidth; any other gravity changes nothing before the
                    // redraw.
                    indicatorView.indicatorLeft = 0F
                    indicatorView.indicatorRight = tabHeight.toFloat()
                    verticalTabLayout.indicatorWidth = tabHeight
                }
                indicatorView.invalidate()
            }
        }
    }
}
