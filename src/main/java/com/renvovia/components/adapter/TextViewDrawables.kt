package com.renvovia.components.adapter

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shows the picture at url after the text, widthDp x heightDp in size; a null or empty url
 * removes it.
 */
fun TextView.applyDrawableEnd(url: String?, widthDp: Int, heightDp: Int) {
    val drawables = compoundDrawablesRelative
    if (url.isNullOrEmpty()) {
        setCompoundDrawablesRelative(drawables[0], drawables[1], null, drawables[3])
        return
    }
    val density = resources.displayMetrics.density
    val width = (widthDp * density).toInt()
    val height = (heightDp * density).toInt()
    Glide.with(this).load(url).override(width, height).into(object : CustomViewTarget<TextView, Drawable>(this) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            resource.setBounds(0, 0, width, height)
            val current = view.compoundDrawablesRelative
            view.setCompoundDrawablesRelative(current[0], current[1], resource, current[3])
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            val current = view.compoundDrawablesRelative
            view.setCompoundDrawablesRelative(current[0], current[1], null, current[3])
        }

        override fun onResourceCleared(placeholder: Drawable?) {}
    })
}
