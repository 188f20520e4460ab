/*
 * Singleton front for image loading. View loads wrap a URL into an ImageRequest bound to the view
 * and go through GlideImageLoader's callback path, while context loads use its listener path.
 * loadRound calls Glide directly. display and loadImage(view, url) only forward to load.
 */
package imageloader

import android.content.Context
import android.widget.ImageView
import app.context.AppContext
import app.imageload.GlideLoadParams
import app.imageload.ImageRequest
import app.imageload2.GlideImageLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener

/**
 * Entry point of the screens for loading images; requests go through [GlideImageLoader].
 */
class ImageLoader private constructor() {

    private val loader = GlideImageLoader()

    fun load(view: ImageView, url: String?) {
        load(view, ImageRequest(GlideLoadParams().apply {
            this.url = url
            imageView = view
        }))
    }

    fun load(view: ImageView, request: ImageRequest) {
        loader.loadWithCallback(view.context, request)
    }

    fun display(view: ImageView, request: ImageRequest) {
        load(view, request)
    }

    fun loadImage(view: ImageView, url: String?) {
        load(view, url)
    }

    fun loadImage(context: Context, request: ImageRequest) {
        loader.loadWithListener(context, request)
    }

    /**
     * Loads [url] centre-cropped with corners rounded by [radiusDp].
     */
    fun loadRound(view: ImageView, url: String?, radiusDp: Int) {
        // Converts dp to px with rounding: 8 dp at density 2.75 is 22.5, which truncates to 22 px.
        val radius = (radiusDp * view.resources.displayMetrics.density + 0.5f).toInt()
        // coerceAtLeast keeps the radius at 1 px or more, even when radiusDp is 0.
        Glide.with(view).load(url).transform(CenterCrop(), RoundedCorners(radius.coerceAtLeast(1))).into(view)
    }

    companion object {

        /**
         * Created on first use and shared by every caller.
         */
        private val shared by lazy { ImageLoader() }

        @JvmStatic
        fun getInstance(): ImageLoader = shared

        /**
         * Loads [url] without a view; [listener] receives the result.
         */
        @JvmStatic
        fun load(url: String, listener: GlideLoadListener?) {
            // Uses the application context, so the load is not tied to any view or screen.
            shared.loadImage(AppContext.getApplication(), ImageRequest(GlideLoadParams().apply {
                this.url = url
                progressListener = listener
            }))
        }
    }
}
