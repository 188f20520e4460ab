/*
 * Draws an avatar as a letter with an image stacked over it. setAvatarView always sets the letter,
 * then either loads the URL with Glide as a circle or clears the image and hides it, so the letter
 * shows underneath.
 */
package com.kustomer.ui.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide

/**
 * The round picture of whoever wrote a message: the picture at a URL, or the first letter of the
 * name while there is none.
 */
class KusAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val initial = TextView(context).apply { gravity = Gravity.CENTER }

    private val picture = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        addView(initial, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The picture is added second, so it is drawn over the letter. The letter is visible only
        // once the picture is GONE.
        addView(picture, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setAvatarView(name: String?, url: String?) {
        // For example, "  anna" gives "A". A null or blank name gives an empty letter.
        initial.text = name?.trim()?.firstOrNull()?.uppercase() ?: ""
        if (url.isNullOrBlank()) {
            // Clearing cancels any pending load, so an earlier URL cannot fill the picture after
            // it has been hidden.
            Glide.with(this).clear(picture)
            picture.visibility = View.GONE
        } else {
            picture.visibility = View.VISIBLE
            Glide.with(this).load(url).circleCrop().into(picture)
        }
    }
}
