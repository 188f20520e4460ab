/*
 * Glide load callback for one home-page image view. It checks that it is still the listener
 * recorded in the view's tag before it does anything. When the load succeeds it puts the drawable
 * on the view and starts it if it animates. It also reports the load to the pager, marks the first
 * home image as loaded and clears the preloaded URL list for position 2. It then passes the event
 * on to the optional ImageLoadTimeListener.
 */
package com.renvovia.home.binder

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.renvovia.android.domain.home.HomePageRepoCenter
import com.renvovia.android.domain.home.dto.HomeModule
import com.renvovia.android.infrastructure.component.biz.guide.GuideLayoutListener
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import com.renvovia.home.HomeContext
import android.graphics.drawable.Animatable as PlayableDrawable
import app.soldalia.AndroidUtils
import com.bumptech.glide.request.target.Target as ImageTarget

class ImageLoadListener @JvmOverloads constructor(
    private val imageView: ImageView,
    private val sourceId: String?,
    private val homeContext: HomeContext,
    private val homeModule: HomeModule,
    private val position: Int,
    private val listener: ImageLoadTimeListener?,
    private val pager: Pager,
) : GlideLoadListener {
    override fun onFail(
        e: GlideException?,
        model: Any,
        target: ImageTarget<*>,
        isFirstResource: Boolean
    ) {
        imageView.run {
            // A listener that is no longer the view's tag has its callbacks dropped, so a view
            // that has been rebound to another load does not get a result it no longer wants.
            if (this@ImageLoadListener == tag) {
                listener?.onFail(e, model, target, isFirstResource)
            }
        }
    }

    override fun onSuccess(
        resource: Drawable,
        model: Any,
        target: ImageTarget<*>,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ) {
        imageView.run {
            if (this@ImageLoadListener == tag) {
                setImageDrawable(resource)
                when {
                    // AnimatedImageDrawable only exists from API 28. A view that is already laid
                    // out gets a MATRIX scale built from the drawable and the view at once.
                    // Otherwise the scaling is handed to a layout-change listener that holds the
                    // view and the drawable.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && resource is AnimatedImageDrawable -> {
                        if (imageView.isLaidOut && !imageView.isLayoutRequested) {
                            scaleType = ImageView.ScaleType.MATRIX
                            imageMatrix = AndroidUtils.createScaleMatrix(resource, imageView)
                        } else {
                            imageView.addOnLayoutChangeListener(
                                GuideLayoutListener(
                                    2,
                                    imageView,
                                    resource
                                )
                            )
                        }

                        // The animation starts in both branches, even when the scaling still waits
                        // for layout.
                        resource.start()
                    }

                    // Any other Animatable drawable is just started, with no matrix applied.
                    resource is PlayableDrawable -> resource.start()
                }
                // The image end is reported only when a source id was supplied; the model's string
                // form is sent as the image reference.
                sourceId?.let {
                    pager.reportImageEnd(position, it, model.toString())
                }
                homeModule.id
                if (!homeContext.firstImageLoaded) {
                    homeContext.firstImageLoaded = true
                }
                // Clears the shared list of preloaded URLs once the image at position 2 has
                // loaded.
                if (position == 2) {
                    HomePageRepoCenter.preloadedImageUrls.clear()
                }

                // The outer listener is called last, after the view has been updated and the
                // reports have been sent.
                listener?.onSuccess(
                    resource,
                    model,
                    target,
                    dataSource,
                    isFirstResource
                )
            }
        }
    }
}
