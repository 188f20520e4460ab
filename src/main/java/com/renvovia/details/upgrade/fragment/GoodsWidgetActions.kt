package com.renvovia.details.upgrade.fragment

import android.graphics.drawable.Drawable
import app.callback3.LoadCallback
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.common.imageloader.glide.progress.GlideLoadListener
import com.bumptech.glide.request.target.Target as ImageTarget
import listener.DetailSizeListener
import albedor.EventTracker
import app.context.AppUtils.formatLocale

/**
 * The detail page's widget callbacks: the add-to-cart animation image load, click tracking of the
 * recommended goods, and dragging the banner indicator.
 */
class GoodsWidgetActions(private val fragment: GoodsDetailFragment, val kind: Int) :
    GlideLoadListener, DetailSizeListener, LoadCallback {

    override fun onSuccess(
        resource: Drawable?,
        model: Any?,
        target: ImageTarget<*>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ) {
        // A load that ends after the view is gone is dropped.
        fragment.binding?.detailsAddCartAnim?.setImageDrawable(resource)
    }

    override fun onFail(e: GlideException?, model: Any?, target: ImageTarget<*>?, isFirstResource: Boolean) {
    }

    override fun onSizeSelected(eventKey: String?, posId: Int, itemId: Int, isSelected: Boolean) {
        EventTracker.trackAction(
            "click",
            formatLocale("GOODS:%d:info:like", fragment.goodsId),
            formatLocale("goods:%d:%d", posId, itemId),
            eventKey,
            AppCacheHelper.getCurrentTimeStampMil()
        )
    }

    override fun onStart() {
    }

    /**
     * Each index the indicator reports moves the banner to that image within the selected colour.
     */
    override fun onProgress(progress: Int) {
        val start = fragment.colorRangeArray.get(fragment.selectedColorId)?.first ?: 0
        fragment.banner.setCurrentItem(start + progress, false)
    }

    override fun onComplete() {
    }
}
