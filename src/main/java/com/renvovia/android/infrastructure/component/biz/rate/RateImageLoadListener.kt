package com.renvovia.android.infrastructure.component.biz.rate

import android.graphics.Bitmap
import com.bumptech.glide.request.transition.Transition

/**
 * Told when a rate card's image bitmap has loaded.
 */
interface RateImageLoadListener {
    fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?)
}
