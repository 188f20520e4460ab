package com.renvovia.dynamic.image.search.widget

import android.animation.Animator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.camera.camera2.internal.o_2
import androidx.core.widget.NestedScrollView
import app.image2.MultiDelegate
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.ui.widget.ScrollDispatchListener
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.common.imageloader.glide.progress.ResourceCallback

/**
 * The searched photo at screen width in a vertical scroll, with the crop frame and the dots of the
 * recommended areas over it, and a scan line that runs while the search is loading. Rects are in
 * the coordinates of the scrolled content, where the photo starts at 0,0.
 */
class CropView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val scrollView: NestedScrollView = NestedScrollView(context)
    val imageView: ImageView = ImageView(context)
    val cropFrameView: CropFrameView = CropFrameView(context)
    val cropDotView: CropDotView = CropDotView(context)
    val loadingView: View = View(context)
    var loadingAnimator: Animator? = null
    var bitmap: Bitmap? = null
    @set:JvmName("setOnImageLoadedListenerValue")
    var onImageLoadedListener: ((Bitmap) -> Unit)? = null
    private var onRecommendCropPhotosGet: ((List<RectF>, List<RectF>) -> Unit)? = null

    /** The photo as loaded, before any crop. */
    val sourceBitmap: Bitmap?
        get() = bitmap

    /** The view the photo is shown in; the bottom sheet shows it again when collapsed. */
    val cropImageView: ImageView
        get() = imageView

    /** Bottom of the first crop frame: the photo's height at screen width, less the top margin. */
    val rectBottom: Float
        get() {
            val b = bitmap ?: return 0f
            return b.height * b_2.l().toFloat() / b.width - CropFrameView.topMargin
        }

    init {
        imageView.adjustViewBounds = true
        val content = FrameLayout(context)
        content.addView(imageView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        content.addView(cropFrameView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        content.addView(cropDotView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // While loading, the photo sits in the middle; the screen moves it to the top once results
        // are in.
        scrollView.addView(content, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(scrollView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        loadingView.setBackgroundColor(Color.argb(0x66, 0xFF, 0xFF, 0xFF))
        addView(loadingView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, b_2.h(context, 2)))
        // Touches on the frame use screen coordinates, so it needs the scroll offset.
        scrollView.setOnScrollChangeListener(ScrollDispatchListener(this, 1))
    }

    fun setOnImageLoadedListener(listener: (Bitmap) -> Unit) {
        onImageLoadedListener = listener
    }

    fun setOnRecommendCropPhotosGet(listener: (List<RectF>, List<RectF>) -> Unit) {
        onRecommendCropPhotosGet = listener
    }

    /** Loads the photo at imagePath and runs the scan line until the screen stops it. */
    fun loadImage(pager: Pager, imagePath: String?) {
        cropDotView.pager = pager
        loadingView.visibility = View.VISIBLE
        post(o_2(resources.displayMetrics.heightPixels, this))
        MultiDelegate.getInstance().loadImageWithProgress(context, imagePath, 0, 0, object : ResourceCallback {
            override fun onBitmapLoaded(resource: Bitmap) {
                bitmap = resource
                imageView.setImageBitmap(resource)
                // The first frame is inset by the margins on both sides and runs from the top
                // margin down to rectBottom.
                val margin = CropFrameView.horizontalMargin
                cropFrameView.setCropRect(RectF(margin, CropFrameView.topMargin, b_2.l() - margin, rectBottom))
                onImageLoadedListener?.invoke(resource)
            }

            override fun onClear() {
            }
        })
    }

    fun showCrop() {
        imageView.visibility = View.VISIBLE
    }

    fun hideCropFrame() {
        cropFrameView.visibility = View.GONE
    }

    /** One dot for each recommended area, replacing the dots shown before. */
    fun setCropDotViewRectFs(rects: List<RectF>) {
        cropDotView.removeAllViews()
        cropDotView.rects = rects
        cropDotView.setDotRects(rects)
    }

    /** The part of the photo under rect, or null before the photo is loaded. */
    fun cropBitmap(rect: RectF): Bitmap? {
        val src = bitmap ?: return null
        val shownWidth = if (imageView.width > 0) imageView.width else b_2.l()
        val scale = src.width.toFloat() / shownWidth
        val left = (rect.left * scale).toInt().coerceIn(0, src.width - 1)
        val top = (rect.top * scale).toInt().coerceIn(0, src.height - 1)
        val right = (rect.right * scale).toInt().coerceIn(left + 1, src.width)
        val bottom = (rect.bottom * scale).toInt().coerceIn(top + 1, src.height)
        return Bitmap.createBitmap(src, left, top, right - left, bottom - top)
    }
}
