/*
 * Keeps five untyped slots whose layout is chosen by an integer kind, and also serves as a Glide
 * listener for a home module's cover image. The second constructor fixes kind at 5 and stores
 * message metadata in the slots. The callbacks read the slots as binding, timing map, report key,
 * binder and module, and act only while this instance is the cover view's tag. Success records the
 * load time, shows the drawable and starts it if animated, reports completion, marks the cover
 * loaded and clears the preloaded URL set. Failure records "-1" instead.
 */
package androidx.camera.core

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.squareup.wire.Syntax
import com.renvovia.android.domain.home.HomePageRepoCenter
import com.renvovia.android.domain.home.dto.HomeModule
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import com.renvovia.home.HomeContext
import com.renvovia.home.binder.ItemBinderHomeModuleUniversal
import com.renvovia.home.databinding.ItemHomeModuleUniversalBinding
import kotlin.reflect.KClass

// Holds up to five values whose meaning depends on kind.
class u0_2 : GlideLoadListener {
    /**
     * Fixed at construction. Every method assumes the slot layout its constructor set, and a
     * mismatched slot fails its cast with a ClassCastException.
     */
    @JvmField val kind: Int
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    @JvmField var third: Any? = null
    @JvmField var fourth: Any? = null
    @JvmField var fifth: Any? = null

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Fixes kind at 5 and fills the slots, in order, with messageType, createBuilder, fields, tag
     * and syntax.
     */
    constructor(
        messageType: KClass<*>,
        builderType: Class<*>,
        createBuilder: Any,
        fields: Map<*, *>,
        tag: String?,
        syntax: Syntax,
    ) {
        this.kind = 5
        this.first = messageType
        this.second = createBuilder
        this.third = fields
        this.fourth = tag
        this.fifth = syntax
    }

    override fun onSuccess(
        resource: Drawable,
        model: Any,
        target: com.bumptech.glide.request.target.Target<*>,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ) {
        val binding: ItemHomeModuleUniversalBinding = this.first as ItemHomeModuleUniversalBinding
        // The class does not override equals, so this is an identity check: a callback from a
        // listener that is no longer the view's tag changes nothing, and a late result cannot
        // replace a newer image.
        if (this == binding.topVideo.coverImageView.getTag()) {
            (this.second as MutableMap<String, String>)["imgLoadedTime"] = System.currentTimeMillis().toString()
            binding.topVideo.coverImageView.setImageDrawable(resource)
            // Both GIF drawables and, from API 28, AnimatedImageDrawable show only their first
            // frame until start is called.
            if (resource is com.bumptech.glide.load.resource.gif.GifDrawable) {
                resource.start()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && (resource is AnimatedImageDrawable)) {
                resource.start()
            }
            val binder: ItemBinderHomeModuleUniversal = this.fourth as ItemBinderHomeModuleUniversal
            val key: String? = this.third as String?
            if (key != null) {
                binder.pager.reportImageEnd(2, key, model.toString())
            }
            val homeContext: HomeContext = binder.homeContext
            (this.fifth as HomeModule).id
            if (!homeContext.coverLoaded) {
                homeContext.coverLoaded = true
            }
            // Runs after every successful load that passes the tag check, even when the cover was
            // already marked loaded.
            HomePageRepoCenter.preloadedImageUrls.clear()
        }
    }

    override fun onFail(glideException: GlideException?, model: Any, target: com.bumptech.glide.request.target.Target<*>, isFirstResource: Boolean) {
        val binding: ItemHomeModuleUniversalBinding = this.first as ItemHomeModuleUniversalBinding
        if (this == binding.topVideo.coverImageView.getTag()) {
            (this.second as MutableMap<String, String>)["imgLoadedTime"] = "-1"
        }
    }
}
