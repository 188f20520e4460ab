/*
 * Wraps one object in the mutable target field and offers image-loading calls that cast it to
 * GlideImageLoader, plus a token-key accessor that casts it to a HashMap. The companion builds one
 * shared instance on first use, and its target is a new GlideImageLoader; the Int constructor
 * instead fills target with a preferences object or a collection. Most load methods fill a
 * GlideLoadParams, wrap it in an ImageRequest and pass it to loadWithListener or, when an
 * ImageView is set, to loadWithCallback. buildSizedRequest skips the loader and asks Glide
 * directly for a downloaded File. Each cast fails at runtime when target holds another type.
 */
package app.image2

import android.app.Activity
import android.content.Context
import android.widget.ImageView

import androidx.media3.common.e0_2

import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestFutureTarget
import com.facebook.FacebookSdk
import com.facebook.appevents.AccessTokenAppIdPair

import app.imageload.GlideLoadParams
import app.imageload.ImageRequest
import app.imageload2.GlideImageLoader

import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import com.renvovia.common.imageloader.glide.progress.ResourceCallback

import java.io.File
import java.util.ArrayDeque

class MultiDelegate(@JvmField var target: Any?) {
    /**
     * The no-argument form leaves target null, so the Int constructor can assign it after this
     * runs.
     */
    constructor() : this(null)

    companion object {
        // Volatile makes the assignment visible to threads that read it without taking the lock.
        @Volatile
        @JvmField
        var instance: MultiDelegate? = null

        @JvmStatic
        fun getInstance(): MultiDelegate {
            // The outer check skips the lock once the instance exists; the inner check stops two
            // threads that both saw null from each creating a loader.
            if (instance == null) {
                synchronized(MultiDelegate::class.java) {
                    if (instance == null) {
                        instance = MultiDelegate(GlideImageLoader())
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * The code picks what target holds. 10 gives shared preferences. 11 gives a HashMap, which the
     * accumulator members expect. 14 gives an ArrayDeque. Any other value gives a LinkedHashMap.
     */
    constructor(i: Int) : this() {
        when (i) {
            10 -> {
                // Branch 10 depends on the Facebook SDK already holding an application context
                // when this constructor runs.
                val sharedPreferences =
                    FacebookSdk.getApplicationContext()
                        .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
                this.target = sharedPreferences
            }
            11 -> this.target = HashMap<Any, Any>()
            14 -> this.target = ArrayDeque<Any>()
            else -> this.target = LinkedHashMap<Any, Any>()
        }
    }

    fun loadImageWithProgress(
        context: Context,
        url: String?,
        placeholderRes: Int,
        errorRes: Int,
        callback: ResourceCallback?
    ) {
        val params = GlideLoadParams()
        params.url = url
        // Only this method sets skipMemoryCache, so its request alone asks to bypass Glide's
        // memory cache.
        params.skipMemoryCache = true
        params.format = e0_2(placeholderRes, errorRes)
        params.progressCallback = callback
        val imageRequest = ImageRequest(params)
        (target as GlideImageLoader).loadWithListener(context, imageRequest)

    }

    fun loadImageWithSize(
        context: Context,
        url: String?,
        width: Int,
        height: Int,
        listener: GlideLoadListener?
    ) {
        // The apply block sets every field on the new params before the request is built.
        val r: GlideLoadParams = GlideLoadParams().apply {
            this.url = url
            format = e0_2(width, height)
            progressListener = listener
        }
        val request = ImageRequest(r)
        (target as GlideImageLoader).loadWithListener(context, request)
    }

    /**
     * Delegates with a size of 0 by 0, the same pair that buildSizedRequest treats as no size.
     */
    fun loadImageWithListener(context: Context, url: String?, callback: GlideLoadListener?) {
        loadImageWithSize(context, url, 0, 0, callback)
    }

    /** Loads [url] ahead of use so it is cached; [callback] is told only when it is a GlideLoadListener. */
    fun preload(context: Context, url: String?, callback: Any?) =
        loadImageWithListener(context, url, callback as? GlideLoadListener)

    fun loadImage(context: Context, request: ImageRequest) {
        (target as GlideImageLoader).loadWithListener(context, request)
    }

    fun load(context: Context, request: ImageRequest) = loadImage(context, request)

    /** The wrapped image loader, for callers that load through it directly. */
    val loader: GlideImageLoader
        get() = target as GlideImageLoader

    /**
     * Uses the same getter as loader; both return the cast target itself.
     */
    val imageLoader: GlideImageLoader
        get() = target as GlideImageLoader

    fun buildSizedRequest(
        context: Context?,
        url: String?
    ): FutureTarget<File> {
        val params = GlideLoadParams()
        params.url = url
        params.format = e0_2(0, 0)
        val requestUrl = params.url
        val size = params.format
        var futureTarget: FutureTarget<File>
        // With a null context there is nothing to build Glide from, so the else branch returns a
        // RequestFutureTarget that no request is attached to.
        if (context != null) {
            if (context is Activity) {
                val activity = context
                // Glide.with rejects a destroyed Activity, so a dying Activity also gets an
                // unattached future and no download starts.
                if (activity.isDestroyed || activity.isFinishing) {
                    return RequestFutureTarget(Int.MIN_VALUE, Int.MIN_VALUE)
                }
            }
            // downloadOnly makes Glide fetch the source into its disk cache and yield the File,
            // not a decoded image.
            val load = Glide.with(context).downloadOnly().load(requestUrl)
            // A null format or a zero in either a or b submits at Int.MIN_VALUE, Glide's
            // SIZE_ORIGINAL, so the file keeps its source size; only when both are nonzero are
            // they passed as width and height.
            if (size == null || size.b == 0 || size.a == 0) {
                futureTarget = load.submit(Int.MIN_VALUE, Int.MIN_VALUE)
            } else {
                val width = size.a
                futureTarget = load.submit(width, size.b)
            }
        } else {
            futureTarget = RequestFutureTarget(Int.MIN_VALUE, Int.MIN_VALUE)
        }
        return futureTarget
    }

    @Synchronized
    fun getTokenKeys(): Set<AccessTokenAppIdPair>? {
        // The lock is held only while the view is fetched; keys is a live view of the map, so
        // later puts and removes show through it outside the lock.
        return (target as HashMap<AccessTokenAppIdPair, Any>).keys
    }

    fun loadImageInto(
        imageView: ImageView,
        url: String?
    ) {
        val context = imageView.context
        val r: GlideLoadParams = GlideLoadParams().apply {
            this.url = url
            // Setting imageView is what sets the view methods apart; they call loadWithCallback
            // rather than loadWithListener.
            this.imageView = imageView
        }
        val request = ImageRequest(r)
        (target as GlideImageLoader).loadWithCallback(context, request)
    }

    fun loadImageIntoView(
        imageView: ImageView,
        request: ImageRequest
    ) {
        (target as GlideImageLoader).loadWithCallback(imageView.context, request)
    }

    fun loadImageWithPlaceholder(
        imageView: ImageView,
        url: String?,
        placeholderResId: Int
    ) {
        val context = imageView.context
        val r: GlideLoadParams = GlideLoadParams().apply {
            this.url = url
            this.imageView = imageView
            this.fallbackRes = com.google.firebase.b_2.h(
                imageView.context, placeholderResId
            )
            // No error id is set here, only the fallback value built from placeholderResId.
            this.errorId = null
        }
        val request = ImageRequest(r)
        (target as GlideImageLoader).loadWithCallback(context, request)
    }

    fun loadImageWithPlaceholderAndProgress(
        imageView: ImageView,
        url: String?,
        placeholderResId: Int,
        listener: GlideLoadListener?
    ) {
        val context = imageView.context
        val r: GlideLoadParams = GlideLoadParams().apply {
            this.url = url
            this.imageView = imageView
            this.fallbackRes = com.google.firebase.b_2.h(
                imageView.context, placeholderResId
            )
            this.errorId = null
            // Matches loadImageWithPlaceholder except for this added progress listener.
            progressListener = listener
        }
        val request = ImageRequest(r)
        (target as GlideImageLoader).loadWithCallback(context, request)
    }


}
