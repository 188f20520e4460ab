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
        Glide.with(this).clear(this)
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

        override fun onResourceCleared(placeholder: Drawable?) {
            val current = view.compoundDrawablesRelative
            view.setCompoundDrawablesRelative(current[0], current[1], null, current[3])
        }
    })
}

/** Puts the drawable above the text, keeping the other compound drawables. */
fun setDrawableTop(view: TextView, drawable: Drawable?) {
    val drawables = view.compoundDrawablesRelative
    view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawable, drawables[2], drawables[3])
}

/** Puts the drawable below the text, keeping the other compound drawables. */
fun setDrawableBottom(view: TextView, drawable: Drawable?) {
    val drawables = view.compoundDrawablesRelative
    view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawable)
}

/** Puts the drawable before the text (left in left-to-right layouts). */
fun setDrawableStart(view: TextView, drawable: Drawable?) {
    val drawables = view.compoundDrawablesRelative
    view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3])
}

/** Puts the drawable on the right of the text, whatever the layout direction. */
fun setDrawableEnd(view: TextView, drawable: Drawable?) {
    val drawables = view.compoundDrawables
    view.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawable, drawables[3])
}

/** Puts the drawable after the text (right in left-to-right layouts). */
fun setDrawableEndRelative(view: TextView, drawable: Drawable?) {
    val drawables = view.compoundDrawablesRelative
    view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawable, drawables[3])
}
