/*
 * Binds a banner row in a multi-type list. convert takes the image body from the item's callback
 * and sizes the ImageView to the image's aspect ratio. It then loads the image through
 * MultiDelegate and attaches a tracked click that opens the banner's jump URL in a web container.
 */
package app.feed

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.goods.CopyableItemBean
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import app.image2.MultiDelegate
import app.tracking.EventTracker
import app.vessel.web2.VesselWebUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.basemodule.R
import com.renvovia.business.body.common.ImageCommonBody
import com.renvovia.theme.ThemeHolder

class BannerImageProvider(val pager: Pager) : BaseItemProvider<CopyableItemBean, BaseViewHolder>() {
    override fun viewType(): Int = -22

    override fun layout(): Int = R.layout.base_module_common_image

    override fun convert(
        holder: BaseViewHolder,
        item: CopyableItemBean?,
        position: Int
    ) {
        val itemView = holder.itemView
        val sivGoods = holder.getView<ImageView>(R.id.base_module_common_image)
        // The item is forced non-null, so a null item throws here; a missing callback or image
        // returns before anything is bound.
        val callback = item!!.callback
        if (callback == null) return
        val imageCommonBody = callback.image
        if (imageCommonBody == null) return
        // The ratio is set only when both sides are positive and the view sits in a
        // ConstraintLayout; for example, 750 by 300 becomes "750:300".
        if (imageCommonBody.width > 0 && imageCommonBody.height > 0) {
            (sivGoods.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = "${imageCommonBody.width}:${imageCommonBody.height}"
        }
        val request = GlideLoadParams().apply {
            imageView = sivGoods
            url = imageCommonBody.imageUrl
            val analyticsHelper = ThemeHolder.brandTheme.analytics
            transformation = analyticsHelper.createService()
            transition = GravityConfig(0, 2, 0)
        }
        MultiDelegate.getInstance().loadImageIntoView(sivGoods, ImageRequest(request))

        val trackEvent = EventTracker.buildEvent("banner", "list", "app-2c6d0fcd")
        // The click event carries both the jump URL and the image URL, so the two can be told
        // apart per banner.
        trackEvent.extend = mapOf("jumpUrl" to imageCommonBody.url, "imageUrl" to imageCommonBody.imageUrl)
        EventTracker.bindClick(itemView, pager, trackEvent) {
            // A null jump URL returns from the click lambda, so no web container is opened.
            VesselWebUtils.startWebContainer(itemView.context, imageCommonBody.url ?: return@bindClick)
        }
    }
}
