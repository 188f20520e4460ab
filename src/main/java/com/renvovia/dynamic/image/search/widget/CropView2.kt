package com.renvovia.dynamic.image.search.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import app.ui.animation.AnimatorDispatcher
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.android.infrastructure.component.ui.widget.ScrollDispatchListener

/**
 * The picture of an image search: shown at full width in a scroll view, with the crop frame the
 * user drags, the dots of the recommended crops, and a loading bar that sweeps over the picture
 * until the first results arrive.
 */
class CropView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val scrollView = NestedScrollView(context)
    private val content = FrameLayout(context)
    val imageView = ImageView(context)
    val cropDotView = CropDotView(context)
    val cropFrameView = CropFrameView(context)
    val loadingView = View(context)
    val scanLineView = View(context)

    var loadingAnimator: ValueAnimator? = null
    var scanAnimator: Animator? = null

    /** The picture as loaded; crops are cut from it. */
    var bitmap: Bitmap? = null
    val sourceBitmap: Bitmap? get() = bitmap

    var onImageLoadedListener: ((Bitmap) -> Unit)? = null
    private var onRecommendCropPhotosGet: ((List<RectF>, List<RectF>) -> Unit)? = null

    /** Bottom edge of the first crop rect: the picture's shown height less the top margin. */
    val rectBottom: Float
        get() {
            val src = bitmap ?: return height.toFloat()
            val shown = imageView.width.toFloat() * src.height / src.width
            return shown - CropFrameView.topMargin
        }

    init {
        imageView.adjustViewBounds = true
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        content.addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        content.addView(cropDotView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        content.addView(cropFrameView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        scrollView.addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        scrollView.setOnScrollChangeListener(ScrollDispatchListener(this, 1))
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        loadingView.setBackgroundColor(Color.argb(0x66, 0xFF, 0xFF, 0xFF))
        loadingView.visibility = View.GONE
        addView(loadingView, LayoutParams(LayoutParams.MATCH_PARENT, LOADING_BAR_HEIGHT))
        scanLineView.visibility = View.GONE
        addView(scanLineView, LayoutParams(LayoutParams.MATCH_PARENT, LOADING_BAR_HEIGHT))
    }

    fun setOnImageLoadedListener(listener: (Bitmap) -> Unit) {
        onImageLoadedListener = listener
    }

    fun setOnRecommendCropPhotosGet(listener: (List<RectF>, List<RectF>) -> Unit) {
        onRecommendCropPhotosGet = listener
    }

    val cropImageView: ImageView get() = imageView

    /** Shows the picture with its crop frame again. */
    fun showCrop() {
        imageView.visibility = View.VISIBLE
        cropFrameView.visibility = View.VISIBLE
    }

    fun hideCropFrame() {
        cropFrameView.visibility = View.GONE
    }

    /** One dot per recommended crop; the dots are laid out on [rects]. */
    fun setCropDotViewRectFs(rects: List<RectF>) {
        cropDotView.removeAllViews()
        cropDotView.rects = rects
        cropDotView.setDotRects(rects)
    }

    /**
     * Loads the picture at [path] and sweeps the loading bar over this view until the search
     * stops it (loadingAnimator).
     */
    fun loadImage(pager: Pager, path: String?) {
        cropDotView.pager = pager
        loadingView.visibility = View.VISIBLE
        loadingAnimator?.cancel()
        loadingAnimator = ObjectAnimator.ofFloat(loadingView, "translationY", 0f, height.toFloat()).apply {
            duration = LOADING_DURATION_MS
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addListener(AnimatorDispatcher(this@CropView2, 10))
            start()
        }
        Glide.with(this).asBitmap().load(path).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                onBitmapLoaded(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    private fun onBitmapLoaded(loaded: Bitmap) {
        bitmap = loaded
        imageView.setImageBitmap(loaded)
        // The crop frame starts over the whole picture, inside the frame's margins.
        imageView.post {
            val margin = CropFrameView.horizontalMargin
            cropFrameView.setCropRect(RectF(margin, CropFrameView.topMargin, imageView.width - margin, rectBottom))
            onImageLoadedListener?.invoke(loaded)
        }
    }

    /**
     * Cuts [rect] (in this view's picture coordinates) out of the loaded picture; null before the
     * picture has loaded.
     */
    fun cropBitmap(rect: RectF): Bitmap? {
        val src = bitmap ?: return null
        if (imageView.width == 0) return src
        val scale = src.width.toFloat() / imageView.width
        val left = (rect.left * scale).toInt().coerceIn(0, src.width - 1)
        val top = (rect.top * scale).toInt().coerceIn(0, src.height - 1)
        val right = (rect.right * scale).toInt().coerceIn(left + 1, src.width)
        val bottom = (rect.bottom * scale).toInt().coerceIn(top + 1, src.height)
        return Bitmap.createBitmap(src, left, top, right - left, bottom - top)
    }

    companion object {
        private const val LOADING_BAR_HEIGHT = 6
        private const val LOADING_DURATION_MS = 1500L
    }
}
