/*
 * Scales an image to cover its view and crops the overflow, keeping the top edge and centering
 * horizontally. Every constructor forces the MATRIX scale type, because ImageView applies a custom
 * imageMatrix only in that mode. This runs after the superclass reads XML, so any scaleType
 * attribute is overridden. updateImageMatrix does the math and reruns after layout, size changes
 * and image changes once the view has a size.
 */
package com.renvovia.business.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.renvovia.log.utils.LogUtil

/**
 * 自定义 ImageView，实现 top_crop 效果
 * 等比例缩放图片，保证宽度铺满容器，高度等比例调整，超出部分裁切（保留顶部内容）
 */
class TopCropImageView : AppCompatImageView {

    constructor(context: Context) : super(context) {
        scaleType = ImageView.ScaleType.MATRIX
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        scaleType = ImageView.ScaleType.MATRIX
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        scaleType = ImageView.ScaleType.MATRIX
    }

    /**
     * 更新图片矩阵，实现 top_crop 效果
     */
    fun updateImageMatrix() {
        val drawable = drawable
        // Each early return leaves the previous matrix and visibility as they were; a drawable
        // with no intrinsic size, such as a plain color, stops at the third check.
        if (drawable == null) {
            LogUtil.d("TopCropImageView", "Drawable is null - 可能图片还未加载或 android:src 属性未设置")
            return
        }

        val viewWidth = width
        val viewHeight = height
        if (viewWidth <= 0 || viewHeight <= 0) {
            LogUtil.d("TopCropImageView", "View size is invalid: ${viewWidth}x${viewHeight} - 视图可能还未完成布局")
            return
        }

        val drawableWidth = drawable.intrinsicWidth
        val drawableHeight = drawable.intrinsicHeight
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            LogUtil.d("TopCropImageView", "Drawable size is invalid: ${drawableWidth}x${drawableHeight} - 图片资源可能有问题")
            return
        }

        LogUtil.d("TopCropImageView", "开始更新图片矩阵 - View: ${viewWidth}x${viewHeight}, Drawable: ${drawableWidth}x${drawableHeight}")

        val matrix = imageMatrix
        matrix.reset()

        // 计算缩放比例：取宽度和高度缩放比例的较大值，确保图片能完全覆盖容器
        val scaleX = viewWidth.toFloat() / drawableWidth.toFloat()
        val scaleY = viewHeight.toFloat() / drawableHeight.toFloat()
        // The larger factor makes both scaled sides at least as big as the view: a 100×200 view
        // with a 100×100 image gives scaleX 1, scaleY 2 and scale 2, so the image becomes 200×200.
        val scale = maxOf(scaleX, scaleY)

        matrix.setScale(scale, scale)

        // 计算缩放后的图片尺寸
        val scaledWidth = drawableWidth * scale
        val scaledHeight = drawableHeight * scale

        // 计算平移量：水平居中，垂直顶部对齐（top_crop）
        val translateX = if (scaledWidth > viewWidth) {
            (viewWidth - scaledWidth) / 2
        } else {
            0f
        }

        // In that example translateX is (100 − 200) / 2 = −50, and the height equals 200, so
        // translateY is 0. A 200×100 view gives translateY 0 and crops the bottom 100 pixels.
        val translateY = if (scaledHeight > viewHeight) {
            // 顶部对齐，不居中
            0f
            }  else {
            (viewHeight - scaledHeight) / 2
        }

        matrix.postTranslate(translateX, translateY)

        LogUtil.d("TopCropImageView", "矩阵更新完成 - Scale: $scale, TranslateX: $translateX, TranslateY: $translateY, ScaledSize: ${scaledWidth}x${scaledHeight}")

        // The matrix takes effect once assigned back, and a view hidden beforehand becomes visible
        // here after the first successful pass.
        imageMatrix = matrix
        visibility = View.VISIBLE
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed && width > 0 && height > 0) {
            updateImageMatrix()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            updateImageMatrix()
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // Before the first layout, width and height are 0, so an image set early, including
        // android:src during construction, waits for onSizeChanged.
        if (width > 0 && height > 0) {
            updateImageMatrix()
        }
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        if (width > 0 && height > 0) {
            updateImageMatrix()
        }
    }
}
