package com.renvovia.prefetch

import app.context.AppContext
import app.image2.MultiDelegate
import app.imageload.GlideLoadParams
import app.imageload.ImageRequest
import com.bumptech.glide.Priority

/**
 * Warms the image cache with the pictures an order preview page is about to show.
 */
object PrefetchImageHandler {

    private val imageUrl = Regex("https?://[^\"\\s]+?\\.(?:jpg|jpeg|png|webp|gif)(?:\\?[^\"\\s]*)?", RegexOption.IGNORE_CASE)

    /**
     * Loads every distinct image url found in the preview's Loki data at low priority.
     */
    @JvmStatic
    fun preloadOrderPreviewImage(data: String?) {
        if (data.isNullOrEmpty()) return
        imageUrl.findAll(data).map { it.value }.distinct().forEach { url ->
            MultiDelegate.getInstance().loadImage(
                AppContext.getContext(),
                ImageRequest(GlideLoadParams().apply {
                    this.url = url
                    priority = Priority.LOW
                })
            )
        }
    }
}
