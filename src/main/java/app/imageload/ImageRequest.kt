package app.imageload

import android.widget.ImageView

/**
 * Every field is read once from the builder here, so later changes to that builder do not reach
 * this request.
 */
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
     * Not taken from the builder, and toBuilder does not copy it. A request rebuilt through
     * toBuilder starts again at 0.
     */
    var retryCount = 0

    /**
     * Copies each builder field back one to one, so ImageRequest(toBuilder()) has the same values
     * with retryCount reset to 0.
     */
    fun toBuilder(): GlideLoadParams {
        val a = GlideLoadParams()
        a.url = this.url
        a.placeholderId = this.placeholderRes
        a.imageView = this.target
        a.errorId = this.errorRes
        a.transformation = this.transformation
        a.diskCacheStrategy = this.diskCacheStrategy
        a.fallbackRes = this.fallbackRes
        a.loadingPlaceholder = this.loadingPlaceholder
        a.scaleType = this.scaleType
        a.format = this.format
        a.priority = this.priority
        a.transition = this.transition
        a.crossFade = this.crossFade
        a.skipMemoryCache = this.skipMemoryCache
        a.progressListener = this.progressListener
        a.progressCallback = this.progressCallback
        a.request = this.request
        a.imageCallback = this.imageCallback
        return a
    }

}
