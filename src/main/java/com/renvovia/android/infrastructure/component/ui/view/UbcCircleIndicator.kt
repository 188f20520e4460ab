/*
 * Draws a banner page indicator as a row of dots. The positions named by videoIndex and picIndex
 * are drawn as scaled bitmaps instead of dots. When indicatorChangeListener is set, the user can
 * drag across the row to pick a page. onMeasure derives the radii, the spacing, totalWidth,
 * totalHeight and indicatorStep from config and bitmapSize; onDraw and onTouchEvent read these
 * values, so both depend on a prior measure pass. The bitmap setters only change bitmapSize and
 * the stored bitmaps, so callers must trigger their own layout and redraw. In RTL, both drawing
 * and touch mapping are mirrored against totalWidth.
 */
package com.renvovia.android.infrastructure.component.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import app.callback3.LoadCallback
import app.device.EnvManager
import com.google.firebase.b_2
import com.youth.banner.indicator.BaseIndicator
import kotlin.math.max

class UbcCircleIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseIndicator(context, attrs, defStyleAttr) {
    /**
     * The two radii are set in init and recomputed on every onMeasure from config widths.
     */
    private var normalRadius = 0
    private var selectedRadius = 0
    /**
     * This starts each measure as config.indicatorSpace and may be shrunk there to fit the screen;
     * onDraw uses the shrunk value.
     */
    private var indicatorSpace = 0
    /**
     * The larger of the two radii. It is used as the vertical offset of every dot centre.
     */
    private var maxRadius = 0
    private var videoBitmap: Bitmap? = null
    private var picBitmap: Bitmap? = null
    /**
     * Shared by both bitmaps, so whichever setter ran last decides the size used to lay out both.
     */
    private var bitmapSize = 0
    /**
     * totalWidth and totalHeight stay zero until onMeasure runs, which keeps the pressed
     * background from drawing before then.
     */
    private var totalWidth = 0
    private var totalHeight = 0
    private var pressed = false
    var indicatorChangeListener: LoadCallback? = null
    /**
     * The width of one touch slot: the whole measured width divided evenly among the pages.
     */
    private var indicatorStep = 1F
    private val verticalPadding: Int = b_2.g(context, 6f)
    private val horizontalPadding: Int = b_2.g(context, 12f)
    /**
     * A value of -1 means no such slot. When both indices are negative, every position is a plain
     * dot.
     */
    var videoIndex = -1
    var picIndex = -1

    init {
        normalRadius = config.normalWidth / 2
        selectedRadius = config.selectedWidth / 2
    }

    fun setPicBitmap(bitmap: Bitmap, size: Int) {
        // The size is clamped to at least one normal dot width, so bitmapSize is only ever 0 or at
        // least config.normalWidth.
        val newSize = if (size < config.normalWidth) {
            config.normalWidth
        } else {
            size
        }
        bitmapSize = newSize
        val width = bitmap.width
        val height = bitmap.height
        val matrix = Matrix()
        // Scales each axis independently to newSize, so a non-square bitmap is stretched. For
        // example, a 40×20 source with size 16 gives scale factors 0.4 and 0.8, producing 16×16.
        matrix.postScale(newSize.toFloat() / width, newSize.toFloat() / height)
        this.picBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    fun setVideoBitmap(bitmap: Bitmap, size: Int) {
        val newSize = if (size < config.normalWidth) {
            config.normalWidth
        } else {
            size
        }
        bitmapSize = newSize
        val width = bitmap.width
        val height = bitmap.height
        val matrix = Matrix()
        matrix.postScale(newSize.toFloat() / width, newSize.toFloat() / height)
        this.videoBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rtl = EnvManager.isRtl(context)
        // Nothing is drawn when there are no pages.
        if (config.indicatorSize <= 0) {
            return
        }
        if (totalWidth > 0 && totalHeight > 0) {
            //绘制选中背景色
            if (pressed) {
                // The alpha is set after the colour because Paint.setColor also replaces alpha. 51
                // of 255 gives a faint black pill whose corner radius is half the height.
                mPaint.color = Color.BLACK
                mPaint.alpha = 51
                val rect = RectF()
                rect.left = 0f
                rect.right = totalWidth.toFloat()
                rect.top = 0f
                rect.bottom = totalHeight.toFloat()
                val xRadius = rect.bottom / 2
                canvas.drawRoundRect(rect, xRadius, xRadius, mPaint)
            }
        }
        // How far a bitmap overhangs a normal dot on each side. For example, bitmapSize 24 and
        // normalWidth 10 give 7. It becomes 0 when no bitmap is set.
        var bitmapLeft = ((1F * bitmapSize - config.normalWidth) / 2).coerceAtLeast(0F)
        //初始化指示点绘制x坐标
        var left = 0F
        //偏移padding
        left += (1F * horizontalPadding)
        // Drawing starts after horizontalPadding, shifted by bitmapLeft only when a bitmap slot
        // exists and a bitmap size has been set. In RTL the start point is mirrored to totalWidth
        // minus that offset, and drawing steps leftwards.
        if (videoIndex < 0 && picIndex < 0 || bitmapSize < config.normalWidth) {
            if (rtl) {
                left = totalWidth - left
            }
        } else {
            left += bitmapLeft
            if (rtl) {
                left = totalWidth - left
            }
        }
        for (i in 0 until config.indicatorSize) {
            val width: Int
            val radius: Int
            // With no bitmap slots, each dot uses the selected colour, width and radius for the
            // current page and the normal ones otherwise. Dot centres are offset down by
            // bitmapLeft so they line up with any bitmap row.
            if (videoIndex < 0 && picIndex < 0) {
                mPaint.alpha = 0xFF
                //设置默认指示器颜色
                mPaint.color =
                    if (config.currentPosition == i) config.selectedColor else config.normalColor
                width = if (config.currentPosition == i) config.selectedWidth else config.normalWidth
                radius = if (config.currentPosition == i) selectedRadius else normalRadius
                //绘制默认指示器
                if (rtl) {
                    canvas.drawCircle(
                        left - radius,
                        maxRadius + verticalPadding + bitmapLeft,
                        radius.toFloat(),
                        mPaint
                    )
                    //绘制x向绘制左偏移
                    left -= width + indicatorSpace
                } else {
                    canvas.drawCircle(
                        left + radius,
                        maxRadius + verticalPadding + bitmapLeft,
                        radius.toFloat(),
                        mPaint
                    )
                    //绘制x向绘制左偏移
                    left += width + indicatorSpace
                }
            } else {
                if (i == videoIndex || i == picIndex) {
                    // Bitmaps reuse mPaint only for alpha: roughly 90% opacity for the current
                    // page and 50% otherwise.
                    mPaint.alpha = if (config.currentPosition == i) 230 else 127
                    val bitmap = if (i == videoIndex) videoBitmap else picBitmap
                    if (rtl) {
                        if (bitmap != null) {
                            // In RTL, x = left - bitmapSize + bitmapLeft. At the first slot, left
                            // is totalWidth - 12 - 7, so a 24-pixel bitmap ends exactly 12 from
                            // the right edge, mirroring the LTR case.
                            canvas.drawBitmap(
                                bitmap,
                                left - bitmapSize + bitmapLeft,
                                verticalPadding.toFloat(),
                                mPaint
                            )
                        }
                        //绘制x向绘制左偏移
                        left -= config.selectedWidth + indicatorSpace
                    } else {
                        if (bitmap != null) {
                            // In LTR, left - bitmapLeft puts the first slot's bitmap exactly at
                            // horizontalPadding.
                            canvas.drawBitmap(
                                bitmap,
                                left - bitmapLeft,
                                verticalPadding.toFloat(),
                                mPaint
                            )
                        }
                        //绘制x向绘制左偏移
                        left += config.selectedWidth + indicatorSpace
                    }
                } else {
                    // Non-bitmap positions in a mixed row are drawn the same way as in the plain
                    // dot row.
                    mPaint.alpha = 0xFF
                    //设置默认指示器颜色
                    mPaint.color =
                        if (config.currentPosition == i) config.selectedColor else config.normalColor
                    width =
                        if (config.currentPosition == i) config.selectedWidth else config.normalWidth
                    radius = if (config.currentPosition == i) selectedRadius else normalRadius
                    //绘制默认指示器
                    if (rtl) {
                        canvas.drawCircle(
                            left - radius,
                            maxRadius + verticalPadding + bitmapLeft,
                            radius.toFloat(),
                            mPaint
                        )
                        //绘制x向绘制左偏移
                        left -= width + indicatorSpace
                    } else {
                        canvas.drawCircle(
                            left + radius,
                            maxRadius + verticalPadding + bitmapLeft,
                            radius.toFloat(),
                            mPaint
                        )
                        //绘制x向绘制左偏移
                        left += width + indicatorSpace
                    }
                }
            }
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps only super's measurement when there are no pages.
        if (config.indicatorSize <= 0) {
            return
        }
        val width: Int
        val height: Int
        normalRadius = config.normalWidth / 2
        selectedRadius = config.selectedWidth / 2
        //指示点间隔
        indicatorSpace = config.indicatorSpace
        //最大半径
        maxRadius = max(selectedRadius, normalRadius)
        //全部指示器占用的宽度
        width =
            indicatorSpace * (config.indicatorSize - 1) + config.selectedWidth + config.normalWidth * (config.indicatorSize - 1)
        //增加视图左右padding
        val addBitmapWidth = if (bitmapSize > 0 && (videoIndex >= 0 || picIndex >= 0)) {
            (bitmapSize - config.normalWidth)
        } else {
            0
        }
        // The bitmap overhang is added once. With horizontalPadding 12 and no bitmaps, the example
        // above gives 92 + 24 = 116.
        var parentWidth = width + horizontalPadding * 2 + addBitmapWidth
        //是否超过全屏宽度
        while (parentWidth > b_2.l() - horizontalPadding && indicatorSpace > 0) {
            indicatorSpace -= b_2.h(context, 2)
            parentWidth =
                (indicatorSpace * (config.indicatorSize - 1) + config.selectedWidth + config.normalWidth * (config.indicatorSize - 1)) + horizontalPadding * 2 + addBitmapWidth

        }
        // The height is the bitmap size if it exceeds the largest dot diameter, otherwise the
        // larger dot width, plus vertical padding on both sides.
        height = (if (bitmapSize > maxRadius * 2) {
            bitmapSize
        } else {
            config.normalWidth.coerceAtLeast(config.selectedWidth)
        }) + verticalPadding * 2
        totalWidth = parentWidth
        totalHeight = height
        // The step includes the padding. In the example, 116 / 5 gives 23.2 per slot.
        indicatorStep = 1.0f * parentWidth / config.indicatorSize
        setMeasuredDimension(parentWidth, height)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val callback = indicatorChangeListener
        // Without a listener the view takes no part in touches and leaves them to default
        // handling.
        if (callback == null) {
            return super.onTouchEvent(event)
        } else {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressed = true
                    invalidate()
                    callback.onStart()
                    // Returning true on ACTION_DOWN is what makes the later MOVE and UP events
                    // arrive here.
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    var x = event.x
                    val rtl = EnvManager.isRtl(context)
                    if (rtl) {
                        x = totalWidth - x
                    }
                    // toInt truncates toward zero. In the example, x = 50 gives 50 / 23.2 → 2, and
                    // a slightly negative x also maps to 0.
                    val nextIndex = (x / this.indicatorStep).toInt()
                    // Out-of-range indices are dropped. config.currentPosition is not changed
                    // here, so moving within a new slot reports it again until the position is
                    // updated elsewhere.
                    if (
                        nextIndex >= 0 &&
                        nextIndex != config.currentPosition &&
                        nextIndex < config.indicatorSize
                    ) {
                        callback.onProgress(nextIndex)
                    }
                    return true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // UP and CANCEL both clear the highlight and end the drag, so an interrupted
                    // gesture still reaches onComplete.
                    pressed = false
                    invalidate()
                    callback.onComplete()
                    return true
                }
            }
            return super.onTouchEvent(event)
        }
    }


}
