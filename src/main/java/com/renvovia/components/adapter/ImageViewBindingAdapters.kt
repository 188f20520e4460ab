/*
 * Loads an image URL into an ImageView through the shared MultiDelegate instance, either directly
 * or as an extension.
 */
package com.renvovia.components.adapter

import android.widget.ImageView
import app.image2.MultiDelegate

fun loadImage(view: ImageView, url: String?) {
    MultiDelegate.getInstance().loadImageInto(view, url)
}

/**
 * Without JvmName, this extension would compile to the same JVM signature as the top-level
 * loadImage.
 */
@JvmName("loadViewImage")
fun ImageView.loadImage(url: String?) = loadImage(this, url)
