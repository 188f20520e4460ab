/*
 * Relays two callbacks into the goods detail fragment: a loaded image becomes the drawable of the
 * add-to-cart animation view, and a size selection is reported to EventTracker as a click.
 */
package com.renvovia.details.upgrade.fragment

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import com.bumptech.glide.request.target.Target as ImageTarget
import listener.DetailSizeListener
import albedor.EventTracker
import app.context.AppUtils.formatLocale

internal class AddCartAnimLoadListener(private val fragment: GoodsDetailFragmentV2) :
    GlideLoadListener, DetailSizeListener {

    override fun onSuccess(
        resource: Drawable?,
        model: Any?,
        target: ImageTarget<*>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ) {
        // The binding can be null once the fragment's view is gone, and then the drawable is
        // dropped; a failed load leaves the animation image as it was.
        fragment.binding?.detailsAddCartAnimImage?.setImageDrawable(resource)
    }

    override fun onFail(
        e: GlideException?,
        model: Any?,
        target: ImageTarget<*>?,
        isFirstResource: Boolean
    ) {
    }

    /**
     * The %d placeholders are filled from the fragment and the callback, so goodsId 42, posId 3
     * and itemId 7 give the keys "GOODS:42:info:like" and "goods:3:7".
     */
    override fun onSizeSelected(eventKey: String?, posId: Int, itemId: Int, isSelected: Boolean) {
        EventTracker.trackAction(
            "click",
            formatLocale("GOODS:%d:info:like", fragment.goodsId),
            formatLocale("goods:%d:%d", posId, itemId),
            eventKey,
            AppCacheHelper.getCurrentTimeStampMil()
        )
    }
}
