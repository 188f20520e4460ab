/*
 * Animator listener that switches on an integer type code. Each callback casts target to the type
 * that code expects and runs that case, and unmatched codes fall back to the adapter's empty
 * defaults. Pairing a code with a target of another type throws ClassCastException inside the
 * callback. Code 13 answers start, end and cancel, and code 18 answers start and end. Every other
 * code handles a single callback.
 */
package app.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import androidx.camera.camera2.internal.compat.r_2
import app.parcel.TransitionHandler
import com.google.android.material.search.SearchBar
import com.renvovia.android.infrastructure.component.biz.guide.UbcGuideInstance
import com.renvovia.android.infrastructure.component.ui.widget.MarqueeFloatAnimator
import com.renvovia.android.infrastructure.component.ui.widget.MarqueeTextHelper
import com.renvovia.android.infrastructure.component.ui.widget.UucGestureView
import com.renvovia.details.widget.GoodsDetailTitleViewV2
import com.renvovia.dynamic.image.search.widget.DotView
import progress.ProgressRenderer
import panel.SlidingPanel
import payload.Payload
import carousel.CarouselState
import carousel.StateListener
import registry.ListenerRegistry
import expand.ExpandAnimParams
import expand.HeightAnimListener
import holder.AnimatorHolder

class AnimatorDispatcher(val target: Any, val type: Int) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        when (type) {
            13 -> (target as TransitionHandler).onStart(animation)
            18 -> {
                val registry = target as ListenerRegistry
                // Notify a snapshot of the registered listeners
                val listeners = ArrayList(registry.listeners)
                for (i in 0 until listeners.size) {
                    (listeners[i] as StateListener).onStart(registry)
                }
            }
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator?) {
        when (type) {
            3 -> {
                val holder = target as AnimatorHolder
                // Clears the holder only when it still holds this animator, so a newer animator
                // stored there in the meantime is kept.
                if (holder.animator === animation) {
                    holder.animator = null
                }
            }

            16 -> {
                (target as Payload).finish()
                // Removing itself means a later run of the same animator does not call finish
                // again.
                animation!!.removeListener(this)
            }
            6 -> {
                val helper = target as MarqueeTextHelper
                if (helper.scrolling) {
                    // The follow-up is posted to the text view's queue instead of running inside
                    // the end callback.
                    helper.textView.post(r_2(helper, 26))
                }
            }

            7 -> {
                val marqueeFloatAnimator = target as MarqueeFloatAnimator
                if (marqueeFloatAnimator.scrolling) {
                    // Each restart drops the start delay, so while scrolling stays true the scroll
                    // runs back to back.
                    marqueeFloatAnimator.scrollAnimator?.apply {
                        this.startDelay = 0L
                    }?.start()

                }
            }

            8 -> {
                val
                        gesture = target as UucGestureView
                super.onAnimationEnd(animation)
                // The view is hidden before the dismiss listener runs, so the listener sees it
                // already gone.
                gesture.visibility = View.GONE
                gesture.dismissListener?.invoke()
            }

            9 -> {
                val title = target as GoodsDetailTitleViewV2
                title.detailsShareIcon.visibility = View.VISIBLE
                title.lottieImageView?.visibility = View.GONE
                super.onAnimationEnd(animation)
            }

            11 -> (target as DotView).run {
                // Starting the same animator from its own end callback loops it, with the alpha
                // reset to maxAlpha on each lap.
                this.dotAlpha = this.maxAlpha;animation!!.start()

            }

            12 -> (target as ProgressRenderer).run {
                // The offset goes back to 0 and the host view is invalidated so the next frame
                // draws the reset state.
                this.offset = 0f; this.hostView?.invalidate()

            }

            13 -> (target as TransitionHandler).onEnd()
            14 -> (target as SlidingPanel).run { this.panelView.translationY = 0f;this.updateOffset(0f) }
            // The target is nullable here, and a null target is skipped without error.
            15 -> (target as SearchBar?)?.run { this.visibility = View.VISIBLE }

            18 -> {
                val registry = target as ListenerRegistry
                // Notify a snapshot of the registered listeners
                val listeners = ArrayList(registry.listeners)
                for (i in 0 until listeners.size) {
                    (listeners[i] as StateListener).onEnd(registry)
                }
            }
            20 -> {
                val epa = target as ExpandAnimParams
                val layoutParams = epa.view.layoutParams
                val originalHeight = epa.view.height
                // Shrinks the view from its current height to 1 pixel over epa.duration by writing
                // each value into its layout params and requesting layout; a 200-pixel view steps
                // down from 200 to 1. HeightAnimListener receives the original height and the
                // params.
                ValueAnimator.ofInt(originalHeight, 1).apply {
                    duration = epa.duration
                    addListener(HeightAnimListener(epa, layoutParams, originalHeight))
                    addUpdateListener {
                        layoutParams.height = it.animatedValue as Int
                        epa.view.requestLayout()
                    }
                    start()
                }
            }

            else -> super.onAnimationEnd(animation)
        }
    }


    override fun onAnimationRepeat(animation: Animator) {
        when (type) {
            17 -> {
                super.onAnimationRepeat(animation)
                (target as CarouselState).run {
                    // Advances the index cyclically; with 3 values, index 2 wraps to 0. An empty
                    // value list makes the modulo throw ArithmeticException.
                    index = (index + 1) % source.values.size
                    changed = true
                }
            }

            else -> super.onAnimationRepeat(animation)
        }
    }


    override fun onAnimationCancel(animation: Animator) {
        when (type) {
            5 -> (target as UbcGuideInstance).apply {
                // On cancel the floating image returns to unit scale and zero translation, so no
                // partial transform is left on screen.
                getFloatImageView().scaleX = 1f
                getFloatImageView().scaleY = 1f
                getFloatImageView().translationX = 0f
                getFloatImageView().translationY = 0f
            }

            13 -> (target as TransitionHandler).onCancel()
            else -> super.onAnimationCancel(animation)
        }
    }


}
