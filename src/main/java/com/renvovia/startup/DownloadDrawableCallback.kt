/*
 * Completes an image in rich text once Glide has loaded it. On success, the loaded drawable
 * becomes level 1 of the holder's LevelListDrawable. Its bounds come from the getter's sizes or
 * from the image's aspect ratio, and the TextView's text is then reassigned. A failure does
 * nothing, so the drawable stays at its current level.
 */
package com.renvovia.startup

import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.widget.TextView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import app.image.AnimatorHolder
import richtext.DrawableCallBack
import app.span.TextViewImageGetter
import com.bumptech.glide.request.target.Target as ImageTarget

class DownloadDrawableCallback(private val callBack: DrawableCallBack) : GlideLoadListener {
    override fun onFail(
        e: GlideException?,
        model: Any?,
        target: ImageTarget<*>?,
        isFirstResource: Boolean
    ) {

    }

    override fun onSuccess(
        resource: Drawable?,
        model: Any?,
        target: ImageTarget<*>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ) {
        // The callback must be an AnimatorHolder whose drawable is a LevelListDrawable, whose
        // getter is a TextViewImageGetter and whose textView is a TextView, or these casts throw
        // ClassCastException.
        val holder = callBack as AnimatorHolder
        if (resource != null) {
            val drawable = holder.drawable as LevelListDrawable
            drawable.addLevel(1, 1, resource)
            val imageGetter = holder.getter as TextViewImageGetter
            val width = imageGetter.flags
            val height = imageGetter.width
            if (width > 0 && height > 0) {
                drawable.setBounds(0, 0, width, height)
            } else if (height > 0 && width == 0) {
                // When only the height is positive, the width keeps the aspect ratio; e.g. a
                // 200x100 image with height 50 gets width 200*50/100 = 100.
                val newWidth = resource.intrinsicWidth * height * 1.0f / resource.intrinsicHeight
                drawable.setBounds(0, 0, newWidth.toInt(), height)
            } else if (width > 0 && height == 0) {
                val newHeight = resource.intrinsicHeight * width * 1.0f / resource.intrinsicWidth
                drawable.setBounds(0, 0, imageGetter.flags, newHeight.toInt())
            } else {
                drawable.setBounds(0, 0, resource.intrinsicWidth, resource.intrinsicHeight)
            }
            drawable.level = 1
            val textView = holder.textView as TextView
            // Setting the same text again makes the TextView lay out and draw with the new level
            // and bounds.
            textView.text = textView.text
        }
    }

}
