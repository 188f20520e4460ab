/*
 * Handles the result of a Glide image load for the share popup. On success the drawable goes into
 * the image view. A bitmap result is also stored in a shared holder, the placeholder view is
 * shown, and an event tagged with the popup's first goods ID is tracked on that view. The tracking
 * call gets a ClickHandler that holds the same holder and popup. A failed load changes nothing.
 */
package com.renvovia.android.infrastructure.component.biz.widget

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import app.clicks.ClickHandler
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import kotlin.jvm.internal.Ref
import tracking.EventTracker
import com.bumptech.glide.request.target.Target as ImageTarget

class ShareImageLoadListener(
    private val imageView: ImageView,
    private val bitmapHolder: Ref.ObjectRef<Bitmap?>,
    private val placeholderView: View,
    private val popupView: SharePopupView
) : GlideLoadListener {

    override fun onFail(
        e: GlideException?,
        model: Any?,
        target: ImageTarget<*>?,
        isFirstResource: Boolean
    ) {
    }

    override fun onSuccess(
        drawable: Drawable?,
        model: Any?,
        target: ImageTarget<*>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ) {
        imageView.setImageDrawable(drawable)
        // Only bitmap results are stored and tracked; other drawables are shown, but the holder
        // keeps its old value and the placeholder is left as it is.
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // The holder is shared by reference with the creator of this listener and with the
            // ClickHandler below, so both see this bitmap once the load finishes.
            bitmapHolder.element = bitmap

            placeholderView.visibility = View.VISIBLE

            val createEventBean = EventTracker.createEventBean(
                3,
                null,
                null,
                "app-c95c5e67"
            )
            // Requires data to hold at least one item. The first item's goods ID tags the
            // event.
            val goodsId = popupView.data[0].goodsId
            createEventBean.goodsId = goodsId.toString()

            EventTracker.track(
                placeholderView,
                PageManager.pager,
                createEventBean,
                ClickHandler(23, bitmapHolder, popupView)
            )
        }
    }
}
