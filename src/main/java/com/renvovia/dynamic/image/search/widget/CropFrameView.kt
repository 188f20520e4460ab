/*
 * Draws a crop frame over a dimmed view and lets one finger resize it by a corner or an edge, or
 * move it as a whole. onTouchEvent picks a handle on ACTION_DOWN. Each ACTION_MOVE builds a
 * candidate in tempRect, clamps it to the image and content bounds, and writes only the axes that
 * stay large enough into cropRect. cropPoints mirrors cropRect's corners for hit testing, so every
 * change to cropRect must be followed by updateCropPoints. setTargetAspectRatio centres a frame of
 * a given ratio, deferring until the first layout when the size is still unknown.
 */
package com.renvovia.dynamic.image.search.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.context.AppContext
import com.bumptech.glide.e_2
import com.google.android.material.internal.x_2
import com.google.firebase.b_2
import com.renvovia.android.library.bee.runner.upload.DispatchRunnable
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class CropFrameView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Set from the view size minus padding on each changed layout. They stay 0 until then, and
     * they bound the frame on every drag.
     */
    var contentWidth: Int = 0
    var contentHeight: Int = 0
    /**
     * When true, drags skip the movement check and the clamping against currentImageRect.
     */
    var ignoreImageRect: Boolean = false
    private var hasMoved: Boolean = false
    /**
     * Counts tracked fingers; once it exceeds one, onTouchEvent returns false straight away.
     */
    private var pointerCount: Int = 0
    private var lastTouchX: Float = -1f
    private var lastTouchY: Float = -1f
    /**
     * -1 means the current gesture grabbed nothing, so ACTION_MOVE does nothing and returns false.
     */
    private var touchedHandle: Int = -1
    var canDragRect: Boolean = true
    /**
     * Set when setTargetAspectRatio runs before the view has a content width; onLayout then
     * replays that call once.
     */
    var mShouldSetupCropBounds: Boolean = false
    internal var targetAspectRatio: Float = 0f
    /**
     * Added to every touch y before that y is compared with the frame.
     */
    var parentScrollY: Int = 0
    private val tempRect: RectF = RectF()
    /**
     * The image bounds shifted by padding, as set by setCurrentImageRect; drags are clamped into
     * it unless ignoreImageRect is set.
     */
    private val currentImageRect: RectF = RectF()
    internal val cropRect: RectF = RectF()
    /**
     * Holds x,y pairs in the order top-left, top-right, bottom-right, bottom-left, so pair index
     * i/2 gives handles 0 to 3, matching the corner branches of ACTION_MOVE.
     */
    private var cropPoints: FloatArray = FloatArray(8)
    
    private val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = b_2.h(AppContext.get(), 1).toFloat()
        color = Color.WHITE
        style = Paint.Style.STROKE
    }
    private val gridPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = GRID_STROKE_WIDTH.toFloat()
        color = Color.WHITE
        style = Paint.Style.STROKE
    }

    init {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = b_2.h(AppContext.get(), 1).toFloat()
            color = Color.WHITE
        }
    }

    var maskColor: Int = MASK_COLOR
    var animator: ValueAnimator? = null
    var autoFitSize: Boolean = true
    /**
     * Posted on release after a drag, and removed again on the next ACTION_DOWN so that a pending
     * run cannot fire during a new gesture.
     */
    private var autoCenterRunnable: DispatchRunnable? = null
    var mCropFrameDragListener: ImageSearchWidgetHost? = null

    /**
     * Returns the live cropRect rather than a copy; changing it directly leaves cropPoints stale
     * until updateCropPoints runs.
     */
    val mCropViewRect: RectF
        get() = cropRect

    internal var mCropFrameViewChangeListener: ImageSearchWidgetListener?
        get() = null
        set(value) {}

    /**
     * Replaces the array on every call; ACTION_DOWN hit testing reads only this array, never
     * cropRect.
     */
    internal fun updateCropPoints() {
        with(cropRect) {
            cropPoints = floatArrayOf(
                left,
                top,
                right,
                top,
                right,
                bottom,
                left,
                bottom
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.apply {
            val originalMaskColor = maskColor

            // The save/restore pair confines the canvas state set for the mask pass, so the border
            // that follows draws on the unchanged canvas.
            save()
            e_2.c(this, cropRect)
            drawColor(originalMaskColor)
            restore()

            drawRect(cropRect, borderPaint)

            // Builds two strips from the frame for the second pass. With a frame spanning 100..300
            // on both axes and CORNER_INSET at 20, the first strip spans x 120..280 and y 80..320,
            // and the second spans x 80..320 and y 120..280.
            save()
            tempRect.set(cropRect)
            tempRect.inset(CORNER_INSET.toFloat(), -CORNER_INSET.toFloat())
            e_2.c(this, tempRect)
            tempRect.set(cropRect)
            tempRect.inset(-CORNER_INSET.toFloat(), CORNER_INSET.toFloat())
            e_2.c(this, tempRect)
            drawRect(cropRect, gridPaint)
            restore()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Content size is recomputed only when the bounds actually change.
        if (changed) {
            contentWidth = width - paddingStart - paddingEnd
            contentHeight = height - paddingTop - paddingBottom
            if (mShouldSetupCropBounds) {
                // The flag is cleared before the replay. If the content width is still 0,
                // setTargetAspectRatio sets it again and the next changed layout retries.
                mShouldSetupCropBounds = false
                setTargetAspectRatio(targetAspectRatio)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false on ACTION_DOWN means this view gets no further events of that gesture,
        // so an empty frame or a second finger ends the interaction.
        if (cropRect.isEmpty || event.pointerCount > 1 || pointerCount > 1) return false

        val x = event.rawX
        val y = event.rawY + parentScrollY

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                hasMoved = false
                removeCallbacks(autoCenterRunnable)
                pointerCount = 1
                // Handles 0-3 are the corners, 4-7 the edges, Int.MAX_VALUE moves the whole frame.
                var minDist = HANDLE_TOUCH_SLOP
                var handle = -1
                // Checks the four corners. minDist shrinks to each closer hit, so the nearest
                // corner within HANDLE_TOUCH_SLOP wins. For example, with distances 25 and 10
                // under a slop of 30, the corner at 10 is chosen.
                for (i in 0 until 8 step 2) {
                    val dist = sqrt(
                        (x - cropPoints[i]).toDouble().pow(2) + (y - cropPoints[i + 1]).toDouble().pow(2)
                    )
                    if (dist < minDist) {
                        minDist = dist.toInt()
                        handle = i / 2
                    }
                }
                // Edges are tested only when no corner was hit, in the order left, top, right,
                // bottom, and the first match wins.
                if (handle == -1) {
                    val slop = EDGE_TOUCH_SLOP.toFloat()
                    when {
                        y > cropRect.top && y < cropRect.bottom && abs(x - cropRect.left) < slop -> handle =
                            4

                        x > cropRect.left && x < cropRect.right && abs(y - cropRect.top) < slop -> handle =
                            5

                        y > cropRect.top && y < cropRect.bottom && abs(x - cropRect.right) < slop -> handle =
                            6

                        x > cropRect.left && x < cropRect.right && abs(y - cropRect.bottom) < slop -> handle =
                            7
                    }
                }
                // A touch inside the frame that is away from every handle moves the whole frame,
                // but only while canDragRect is set.
                if (handle == -1 && canDragRect && cropRect.contains(x, y)) {
                    handle = Int.MAX_VALUE
                }
                touchedHandle = handle
                if (touchedHandle != -1) {
                    // lastTouchX and lastTouchY are reset to -1 on release, cancel and unhandled
                    // downs, so normally the down position is stored here.
                    if (lastTouchX < 0) {
                        lastTouchX = x
                        lastTouchY = y
                    }
                    // Returning true claims the gesture so that the following ACTION_MOVE events
                    // arrive here.
                    return true
                } else {
                    lastTouchX = -1f
                    lastTouchY = -1f
                }
            }

            MotionEvent.ACTION_POINTER_DOWN -> pointerCount++
            MotionEvent.ACTION_POINTER_UP -> pointerCount--
            MotionEvent.ACTION_MOVE -> {
                if (touchedHandle != -1) {
                    val prevX = lastTouchX
                    val prevY = lastTouchY
                    if (!ignoreImageRect) {
                        // A move counts only if the position changed and x lies within the
                        // horizontal span of both the padding and the image, or y lies within the
                        // vertical span. Otherwise the event returns false and the frame is
                        // unchanged.
                        val isWithinBounds = event.actionMasked == MotionEvent.ACTION_MOVE &&
                                event.pointerCount == 1 &&
                                pointerCount == 1 &&
                                (x != prevX || y != prevY) &&
                                ((x > paddingStart.toFloat().coerceAtLeast(
                                    currentImageRect.left
                                ) && x < (width - paddingEnd).toFloat().coerceAtMost(
                                    currentImageRect.right
                                )) || (y > paddingTop.toFloat().coerceAtLeast(
                                    currentImageRect.top
                                ) && y < (height - paddingBottom).toFloat().coerceAtMost(
                                    currentImageRect.bottom
                                )))
                        if (!isWithinBounds) return false
                    }
                    var clampedX = x
                    var clampedY = y
                    if (!ignoreImageRect) {
                        // Clamps x to the overlap of the padded content and the image. With
                        // paddingStart 16, an image spanning 40..500 and width minus paddingEnd at
                        // 600, x 10 becomes 40 and x 550 becomes 500.
                        clampedX = min(
                            max(max(x, paddingStart.toFloat()), currentImageRect.left),
                            min((width - paddingEnd).toFloat(), currentImageRect.right)
                        )
                        clampedY = min(
                            max(max(y, paddingTop.toFloat()), currentImageRect.top),
                            min((height - paddingBottom).toFloat(), currentImageRect.bottom)
                        )
                    }
                    maskColor = MASK_COLOR
                    // The candidate is built in tempRect so that cropRect stays untouched if the
                    // result turns out too small.
                    tempRect.set(cropRect)
                    when (touchedHandle) {
                        // Corner handles move the two edges that meet at that corner while the
                        // opposite corner stays fixed.
                        0 -> tempRect.set(
                            clampedX,
                            clampedY,
                            cropRect.right,
                            cropRect.bottom
                        )

                        1 -> tempRect.set(
                            cropRect.left,
                            clampedY,
                            clampedX,
                            cropRect.bottom
                        )

                        2 -> tempRect.set(
                            cropRect.left,
                            cropRect.top,
                            clampedX,
                            clampedY
                        )

                        3 -> tempRect.set(
                            clampedX,
                            cropRect.top,
                            cropRect.right,
                            clampedY
                        )

                        // Edge handles move just one side.
                        4 -> tempRect.set(
                            clampedX,
                            cropRect.top,
                            cropRect.right,
                            cropRect.bottom
                        )

                        5 -> tempRect.set(
                            cropRect.left,
                            clampedY,
                            cropRect.right,
                            cropRect.bottom
                        )

                        6 -> tempRect.set(
                            cropRect.left,
                            cropRect.top,
                            clampedX,
                            cropRect.bottom
                        )

                        7 -> tempRect.set(
                            cropRect.left,
                            cropRect.top,
                            cropRect.right,
                            clampedY
                        )

                        Int.MAX_VALUE -> {
                            if (canDragRect) {
                                // Moves the frame by the clamped finger delta and then pushes it
                                // back inside 0..contentWidth and 0..contentHeight without
                                // changing its size. For example, a left edge at -5 gives offsetX
                                // 5.
                                tempRect.offset(clampedX - lastTouchX, clampedY - lastTouchY)
                                val offsetX = when {
                                    tempRect.left < 0f -> -tempRect.left
                                    tempRect.right > contentWidth -> contentWidth - tempRect.right
                                    else -> 0f
                                }
                                val offsetY = when {
                                    tempRect.top < 0f -> -tempRect.top
                                    tempRect.bottom > contentHeight -> contentHeight - tempRect.bottom
                                    else -> 0f
                                }
                                tempRect.offset(offsetX, offsetY)
                            }
                        }
                    }
                    // A final clamp to the content box; for corner and edge drags this can shrink
                    // the candidate.
                    if (tempRect.right > contentWidth) {
                        tempRect.right = contentWidth.toFloat()
                    }
                    if (tempRect.bottom > contentHeight) {
                        tempRect.bottom = contentHeight.toFloat()
                    }
                    if (tempRect.left < 0f) {
                        tempRect.left = 0f
                    }
                    if (tempRect.top < 0f) {
                        tempRect.top = 0f
                    }
                    // Each axis is judged on its own. If CORNER_INSET is 20, a candidate 30 wide
                    // keeps the old left and right, while its height can still change.
                    val heightSufficient = tempRect.height() >= CORNER_INSET * 2
                    val widthSufficient = tempRect.width() >= CORNER_INSET * 2
                    cropRect.set(
                        if (widthSufficient) tempRect.left else cropRect.left,
                        if (heightSufficient) tempRect.top else cropRect.top,
                        if (widthSufficient) tempRect.right else cropRect.right,
                        if (heightSufficient) tempRect.bottom else cropRect.bottom
                    )
                    // Points and redraw are refreshed only when at least one axis was accepted.
                    if (heightSufficient || widthSufficient) {
                        updateCropPoints()
                        postInvalidate()
                    }
                    if (lastTouchX != clampedX || lastTouchY != clampedY) {
                        hasMoved = true
                    }
                    // Clamped positions are stored, so the next body move uses the clamped delta
                    // rather than the raw finger movement.
                    lastTouchX = clampedX
                    lastTouchY = clampedY
                    return true
                }
            }

            // A cancel resets the gesture state without scheduling the post-release runnable.
            MotionEvent.ACTION_CANCEL -> {
                pointerCount = 0
                lastTouchX = -1f
                lastTouchY = -1f
                touchedHandle = -1
            }

            MotionEvent.ACTION_UP -> {
                pointerCount = 0
                lastTouchX = -1f
                lastTouchY = -1f
                touchedHandle = -1
                // Release counts when it lands within 20px around the frame.
                val touchable = RectF(
                    cropRect.left - 20f,
                    cropRect.top - 20f,
                    cropRect.right + 20f,
                    cropRect.bottom + 20f
                )
                // The runnable is posted only when the gesture actually moved the finger and ended
                // near the frame; the next ACTION_DOWN removes it if it has not run.
                if (touchable.contains(x, y) && hasMoved) {
                    autoCenterRunnable = DispatchRunnable(this, 19)
                    postDelayed(autoCenterRunnable, 0L)
                }
            }
        }

        return false
    }

    /**
     * rect is in content coordinates, so padding is added. targetAspectRatio becomes the new width
     * over height; float division gives Infinity for a zero height with a nonzero width, and NaN
     * when both are zero.
     */
    fun setCropRect(rect: RectF) {
        cropRect.set(
            rect.left + paddingStart,
            rect.top + paddingTop,
            rect.right + paddingStart,
            rect.bottom + paddingTop
        )
        targetAspectRatio = cropRect.width() / cropRect.height()
        updateCropPoints()
        postInvalidate()
    }

    /**
     * Stores the bounds only, with no redraw, since just the touch clamping reads them.
     */
    fun setCurrentImageRect(rect: RectF) {
        currentImageRect.set(
            rect.left + paddingStart,
            rect.top + paddingTop,
            rect.right + paddingStart,
            rect.bottom + paddingTop
        )
    }

    /**
     * Fits the largest frame of this ratio inside the content minus MIN_CROP_MARGIN on each side
     * and centres it. With a content size of 1000x800 and a margin of 40, maxWidth is 920 and
     * maxHeight is 720. Ratio 1 gives 720x720 at content offset (140, 40). Ratio 2 gives 920x460.
     */
    fun setTargetAspectRatio(ratio: Float) {
        targetAspectRatio = ratio
        if (contentWidth > 0) {
            val availableWidth = contentWidth
            val availableHeight = contentHeight
            val maxWidth = (availableWidth - MIN_CROP_MARGIN * 2).coerceAtLeast(0)
            val maxHeight = (availableHeight - MIN_CROP_MARGIN * 2).coerceAtLeast(0)
            val height = min((maxWidth / ratio).toInt(), maxHeight)
            val width = if (height < maxHeight) maxWidth else (ratio * maxHeight).toInt()

            cropRect.set(
                (paddingStart + (contentWidth - width) / 2).toFloat(),
                (paddingTop + (contentHeight - height) / 2).toFloat(),
                (paddingStart + width + (contentWidth - width) / 2).toFloat(),
                (paddingTop + height + (contentHeight - height) / 2).toFloat()
            )
            updateCropPoints()
            postInvalidate()
        } else {
            // Without a width, the fit is deferred until onLayout sees a changed size.
            mShouldSetupCropBounds = true
        }
    }

    companion object {
        /**
         * These sizes are computed once, when the class loads, from the application context.
         * CORNER_INSET is both the drawing inset and half the smallest frame size that drags
         * accept.
         */
        private val CORNER_INSET = b_2.h(AppContext.get(), 20)
        private val GRID_STROKE_WIDTH = b_2.h(AppContext.get(), 3)
        private const val MASK_COLOR = 0x40000000
        private val HANDLE_SIZE = b_2.h(AppContext.get(), 48)
        private val HANDLE_HIT_SIZE = b_2.h(AppContext.get(), 44)
        private val HANDLE_TOUCH_SLOP = b_2.h(AppContext.get(), 30)
        private val EDGE_TOUCH_SLOP = b_2.h(AppContext.get(), 30)
        private val MIN_CROP_MARGIN = b_2.h(AppContext.get(), 20)
        private const val ANIMATION_DURATION_MS = 236
        val horizontalMargin = b_2.h(AppContext.get(), 16).toFloat()
        val topMargin = b_2.h(AppContext.get(), 16).toFloat()

        /** The mask the frame animates back to when it settles after a drag. */
        val highlightMaskColor = MASK_COLOR

        /** Moves the frame to rect at once, without the animation of animateCropRect. */
        @JvmStatic
        fun applyRect(view: CropFrameView, rect: RectF) {
            // Cancels a running animation first, so its update listener cannot overwrite the rect
            // set here.
            view.animator?.cancel()
            view.setCropRect(rect)
        }

        @JvmStatic
        fun animateCropRect(view: CropFrameView, rect: RectF) {
            view.animator?.cancel()
            // Starts from the middle half of the target: a target spanning 0..400 x 0..200 starts
            // at 100..300 x 50..150 and grows to the full rect over 250 ms.
            view.animator = ValueAnimator.ofObject(
                x_2(2),
                RectF(
                    rect.left + abs(rect.right - rect.left) / 4f,
                    rect.top + abs(rect.bottom - rect.top) / 4f,
                    rect.right - abs(rect.right - rect.left) / 4f,
                    rect.bottom - abs(rect.bottom - rect.top) / 4f
                ),
                rect
            )
            view.animator?.duration = 250L
            view.animator?.addUpdateListener { animator ->
                val rectValue = animator.animatedValue as RectF
                // Each frame writes into cropRect directly; unlike setCropRect, no padding is
                // added and targetAspectRatio is left unchanged.
                view.cropRect.set(rectValue)
                view.updateCropPoints()
                view.postInvalidate()
            }
            view.animator?.start()
        }
    }
}
