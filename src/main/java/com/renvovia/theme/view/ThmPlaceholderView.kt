package com.renvovia.theme.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * An image in a frame that shows the theme's placeholder (a drawable on a background colour)
 * until a picture is set or loaded.
 */
open class ThmPlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    private var placeholder: Drawable? = null

    var scaleType: ImageView.ScaleType
        get() = imageView.scaleType
        set(value) {
            imageView.scaleType = value
        }

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setPlaceholderDrawable(drawable: Drawable?) {
        placeholder = drawable
        if (imageView.drawable == null) {
            imageView.setImageDrawable(drawable)
        }
    }

    fun setPlaceholderBackgroundColor(@ColorInt color: Int) {
        setBackgroundColor(color)
    }

    fun setImageDrawable(drawable: Drawable?) {
        imageView.setImageDrawable(drawable ?: placeholder)
    }

    fun setImageResource(resId: Int) {
        imageView.setImageResource(resId)
    }

    /** Loads the picture at imagePath, showing placeholder meanwhile; callback runs once it is shown. */
    fun bind(imagePath: String?, placeholder: Drawable?, callback: () -> Unit) {
        if (placeholder != null) {
            this.placeholder = placeholder
        }
        Glide.with(this)
            .load(imagePath)
            .placeholder(this.placeholder)
            .error(this.placeholder)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ) = false

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    callback()
                    return false
                }
            })
            .into(imageView)
    }
}
