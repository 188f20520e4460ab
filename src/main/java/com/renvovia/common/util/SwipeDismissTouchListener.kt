/*
 * Turns sideways swipes on a view into a dismiss gesture and short touches into taps. onTouch
 * moves the state to DRAGGING once a move passes the slop mostly horizontally, and it moves and
 * fades the view while dragging. On release it starts a settle animation that either slides the
 * view off by its width or springs it back. SwipeAnimatorListener writes state and settleAnimator
 * and calls onDismissed when that animation ends. Only one pointer, tracked by id, moves the view,
 * and RTL mirrors every direction.
 */
package com.renvovia.common.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import app.device.EnvManager
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class SwipeDismissTouchListener(
    context: Context,
    private val config: SwipeConfig = SwipeConfig()
) : View.OnTouchListener {

    /**
     * Called once, after the dismiss animation ends without being cancelled.
     */
    var onDismissed: (() -> Unit)? = null
    var onTap: (() -> Unit)? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Moves smaller than half the slop are skipped without updating lastX, so they add up until
     * one step passes it.
     */
    private val ignoreDelta = touchSlop / 2f

    var state = SwipeState.IDLE
    var targetView: WeakReference<View>? = null
    var velocityTracker: VelocityTracker? = null
    var settleAnimator: AnimatorSet? = null

    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var dragging = false
    private var downTime = 0L

    /**
     * Read once at construction; it flips both the allowed drag side and the dismiss direction.
     */
    private val isRtl: Boolean = EnvManager.isRtl(context)

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        TrackInstrument.trackViewOnTouch(view, event)
        // Nothing in this listener leaves DISMISSED. After a dismiss, every event returns false
        // and goes unhandled here.
        if (state == SwipeState.DISMISSED) return false
        targetView = WeakReference(view)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Cancelling a running settle clears settleAnimator through SwipeAnimatorListener
                // and skips its end handling. The view stays where the animation stopped, and the
                // new gesture starts from there.
                if (state == SwipeState.SETTLING) settleAnimator?.cancel()
                activePointerId = event.getPointerId(0)
                downX = event.x; downY = event.y; lastX = event.x
                dragging = false; state = SwipeState.IDLE; downTime = event.eventTime
                velocityTracker?.recycle()
                velocityTracker = VelocityTracker.obtain().apply { addMovement(event) }
            }

            MotionEvent.ACTION_MOVE -> {
                val pIdx = event.findPointerIndex(activePointerId)
                // Events that lack the tracked pointer are consumed and ignored.
                if (pIdx < 0) return true
                val x = event.getX(pIdx)
                val y = event.getY(pIdx)
                velocityTracker?.addMovement(event)

                if (!dragging) {
                    val dx = x - downX
                    val dy = y - downY
                    // Dragging starts only when either axis passes the slop and the move is more
                    // horizontal than vertical by swipeDirectionRatio. With a ratio of 1.5, dx 30
                    // and dy 18 qualify (30 > 27), while dy 25 does not. Until then each move is
                    // consumed with no effect.
                    if ((abs(dx) > touchSlop || abs(dy) > touchSlop) &&
                        abs(dx) > abs(dy) * config.swipeDirectionRatio) {
                        dragging = true
                        state = SwipeState.DRAGGING
                        lastX = x
                        if (config.enableHapticFeedback) {
                            VibrateUtils.vibrateTap()
                        }
                    } else return true
                }

                if (state == SwipeState.DRAGGING) {
                    val deltaX = x - lastX
                    if (abs(deltaX) > ignoreDelta) {
                        targetView?.get()?.let { v ->
                            val newX = v.translationX + deltaX
                            // Clamped so the view only moves to the right of its rest position in
                            // LTR and to the left in RTL.
                            v.translationX = if (isRtl) {
                                min(0f, newX)
                            } else {
                                max(0f, newX)
                            }
                            if (config.enableAlphaAnimation) {
                                // Alpha fades linearly with distance: with minAlpha 0.4, a
                                // translation of half the width gives 1 - 0.5 * 0.6 = 0.7.
                                val alpha = 1f - (abs(v.translationX) / v.width) * (1f - config.minAlpha)
                                v.alpha = max(config.minAlpha, alpha)
                            }
                        }
                        lastX = x
                    }
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                val pIdx = event.findPointerIndex(activePointerId)
                // If the tracked pointer is missing, neither a settle nor a tap happens, and the
                // view keeps its current translation.
                if (pIdx < 0) { velocityTracker?.recycle(); velocityTracker = null; return true }

                if (state == SwipeState.DRAGGING) {
                    velocityTracker?.addMovement(event)
                    // Units of 1000 give pixels per second, the unit compared against
                    // velocityThreshold.
                    velocityTracker?.computeCurrentVelocity(1000)
                    val velocityX = velocityTracker?.getXVelocity(activePointerId) ?: 0f
                    val deltaX = event.getX(pIdx) - downX
                    targetView?.get()?.let { view ->
                        val width = view.width
                        // A fast fling is decided by its direction alone. Otherwise the distance
                        // from the down point must exceed a share of the width, e.g. more than 300
                        // px on a 1000 px view with a ratio of 0.3.
                        val shouldDismiss = if (abs(velocityX) > config.velocityThreshold) {
                            if (isRtl) velocityX < 0 else velocityX > 0
                        } else {
                            abs(deltaX) > width * config.dismissThresholdRatio
                        }
                        // In both cases deltaX must also point toward the dismiss side, so a fast
                        // fling back toward rest rebounds instead of dismissing.
                        val shouldDismissInCorrectDirection = shouldDismiss && (if (isRtl) deltaX < 0 else deltaX > 0)

                        if (shouldDismissInCorrectDirection) {
                            // Dismiss
                            state = SwipeState.SETTLING
                            val dismissDistance = if (isRtl) -width.toFloat() else width.toFloat()
                            val translateAnimator = ObjectAnimator.ofFloat(view, "translationX", view.translationX, dismissDistance)
                            val alphaAnimator = if (config.enableAlphaAnimation) {
                                ObjectAnimator.ofFloat(view, "alpha", view.alpha, 0f)
                            } else {
                                null
                            }

                            settleAnimator = AnimatorSet().apply {
                                duration = config.animationDuration
                                interpolator = DecelerateInterpolator()
                                if (alphaAnimator != null) {
                                    playTogether(translateAnimator, alphaAnimator)
                                } else {
                                    play(translateAnimator)
                                }

                                addListener(SwipeAnimatorListener(this@SwipeDismissTouchListener, true))
                            }
                            settleAnimator?.start()

                            if (config.enableHapticFeedback) {
                                VibrateUtils.vibrateTap()
                            }

                        } else {
                            // Elastic rebound
                            state = SwipeState.SETTLING
                            // The rebound animates translation back to 0 and alpha back to fully
                            // opaque, using elasticAnimationDuration.
                            val translateAnimator = ObjectAnimator.ofFloat(view, "translationX", view.translationX, 0f)
                            val alphaAnimator = if (config.enableAlphaAnimation) {
                                ObjectAnimator.ofFloat(view, "alpha", view.alpha, 1f)
                            } else {
                                null
                            }

                            settleAnimator = AnimatorSet().apply {
                                duration = config.elasticAnimationDuration
                                interpolator = DecelerateInterpolator()
                                if (alphaAnimator != null) {
                                    playTogether(translateAnimator, alphaAnimator)
                                } else {
                                    play(translateAnimator)
                                }

                                addListener(SwipeAnimatorListener(this@SwipeDismissTouchListener, false))
                            }
                            settleAnimator?.start()
                        }
                    }
                    velocityTracker?.recycle(); velocityTracker = null
                } else {
                    val duration = event.eventTime - downTime
                    val deltaX = event.getX(pIdx) - downX
                    val deltaY = event.getY(pIdx) - downY
                    // A tap needs a press shorter than clickTimeThreshold and less than the slop
                    // of movement on each axis from the down point.
                    if (duration < config.clickTimeThreshold && abs(deltaX) < touchSlop && abs(deltaY) < touchSlop) {
                        onTap?.invoke()
                    }
                    velocityTracker?.recycle(); velocityTracker = null
                }
            }

            MotionEvent.ACTION_POINTER_UP -> {
                val up = event.actionIndex
                if (event.getPointerId(up) == activePointerId) {
                    // Tracking passes to pointer 0, or to pointer 1 if pointer 0 lifted. The down
                    // point is rebased to that pointer, so later deltas, including the dismiss
                    // distance, are measured from the new finger.
                    val newIdx = if (up == 0) 1 else 0
                    if (newIdx < event.pointerCount) {
                        activePointerId = event.getPointerId(newIdx)
                        downX = event.getX(newIdx); downY = event.getY(newIdx)
                    }
                }
            }
        }
        // Every handled event is consumed so the view keeps receiving the rest of the gesture.
        return true
    }

}
