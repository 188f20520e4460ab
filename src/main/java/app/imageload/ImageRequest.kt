/*
 * Freezes a GlideLoadParams builder into a request that holds the image load's settings, target
 * view and callbacks. Each field is read once at construction, so later reassignments on the
 * builder do not reach the request. toBuilder goes the other way, so a request can be turned back
 * into a builder, changed and rebuilt.
 */
package app.imageload

import android.widget.ImageView

class ImageRequest(builder: GlideLoadParams) {
    val url = builder.url
    val placeholderRes = builder.placeholderId
    val target: ImageView? = builder.imageView
    val errorRes = builder.errorId
    val transformation = builder.transformation
    val diskCacheStrategy = builder.diskCacheStrategy
    val fallbackRes = builder.fallbackRes
    val loadingPlaceholder = builder.loadingPlaceholder
    val scaleType = builder.scaleType
    val format = builder.format
    val priority = builder.priority
    val transition = builder.transition
    val crossFade = builder.crossFade
    val skipMemoryCache = builder.skipMemoryCache
    val progressListener = builder.progressListener
    val progressCallback = builder.progressCallback
    val request = builder.request
    val imageCallback = builder.imageCallback
    /**
     * Mutable retry counter. It is the one field neither taken from the builder nor copied back,
     * so a request rebuilt through toBuilder starts again at 0.
     */
    var retryCount = 0

    /**
     * Assigns the same references back, so the target view and callbacks are shared with the new
     * builder rather than duplicated.
     */
    fun toBuilder(): GlideLoadParams {
        val builder = GlideLoadParams()
        builder.url = this.url
        builder.placeholderId = this.placeholderRes
        builder.imageView = this.target
        builder.errorId = this.errorRes
        builder.transformation = this.transformation
        builder.diskCacheStrategy = this.diskCacheStrategy
        builder.fallbackRes = this.fallbackRes
        builder.loadingPlaceholder = this.loadingPlaceholder
        builder.scaleType = this.scaleType
        builder.format = this.format
        builder.priority = this.priority
        builder.transition = this.transition
        builder.crossFade = this.crossFade
        builder.skipMemoryCache = this.skipMemoryCache
        builder.progressListener = this.progressListener
        builder.progressCallback = this.progressCallback
        builder.request = this.request
        builder.imageCallback = this.imageCallback
        return builder
    }

}
