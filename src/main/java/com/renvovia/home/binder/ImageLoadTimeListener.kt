/*
 * Records a thumbnail load result into a tracking map held in a Ref. Success writes the current
 * epoch milliseconds as text under imgLoadedTime, and failure writes -1. When the Ref holds no
 * map, both callbacks do nothing, and the map can be set or replaced after the listener is made.
 */
package com.renvovia.home.binder

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import kotlin.jvm.internal.Ref
import com.bumptech.glide.request.target.Target as ImageTarget

class ImageLoadTimeListener(
    private val mapRef: Ref.ObjectRef<MutableMap<String, String?>?>,
) : GlideLoadListener {
    override fun onFail(
        e: GlideException?,
        model: Any?,
        target: ImageTarget<*>?,
        isFirstResource: Boolean,
    ) {
        mapRef.element?.put("imgLoadedTime", "-1")
    }
    override fun onSuccess(
        drawable: Drawable?,
        model: Any?,
        target: ImageTarget<*>?,
        dataSource: DataSource?,
        isFirstResource: Boolean,
    ) {
        mapRef.element?.put("imgLoadedTime", "${System.currentTimeMillis()}")
    }
}
