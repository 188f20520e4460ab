package com.renvovia.theme.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlin.math.roundToInt

/**
 * A goods picture card: the image keeps the picture's aspect ratio at the card's width, and the
 * card follows the image's height unless its own height is exact.
 */
class ThmGoodsImgCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ThmPlaceholderView(context, attrs, defStyleAttr) {

    /** The mode of the last height measure spec. */
    var heightMode = MeasureSpec.UNSPECIFIED
        private set

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        heightMode = MeasureSpec.getMode(heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun loadImage(url: String?, listener: RequestListener<Bitmap>?) {
        Glide.with(this)
            .asBitmap()
            .load(url)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ) = listener?.onLoadFailed(e, model, target, isFirstResource) ?: false

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    fitHeight(resource)
                    return listener?.onResourceReady(resource, model, target, dataSource, isFirstResource) ?: false
                }
            })
            .into(imageView)
    }

    private fun fitHeight(bitmap: Bitmap) {
        val width = imageView.measuredWidth
        if (width == 0 || bitmap.width == 0) return
        val params = imageView.layoutParams
        params.height = (bitmap.height.toFloat() / bitmap.width * width).roundToInt()
        imageView.layoutParams = params
        if (heightMode != MeasureSpec.EXACTLY) {
            val cardParams = layoutParams
            cardParams.height = params.height
            layoutParams = cardParams
        }
    }
}
