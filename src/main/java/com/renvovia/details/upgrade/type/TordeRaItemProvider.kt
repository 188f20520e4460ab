/*
 * Renders the wear-with block of the details page for the selected color: a main collocation
 * image, one or two goods images, a title and an optional subtitle. convert binds with the color
 * id from DetailCallback and attaches a show exposure for the whole item. A Bundle payload
 * carrying key_color_id rebinds the same view for another color. bindTordeRa picks the first
 * collocation in item.tordeRa whose colorId matches and keeps it in a Ref.ObjectRef. The
 * main-image, title and subtitle TordeRaEventClickListener instances share that Ref, while each
 * goods image gets a TordeRaLinkClickListener built from its own goods bean.
 */
package com.renvovia.details.upgrade.type

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import app.locale.AnalyticsHelper
import callback.DetailCallback
import com.bumptech.glide.d_2
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.google.firebase.b_2
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.details.R
import com.renvovia.details.upgrade.fragment.TaggedDelegate
import com.renvovia.library.bean.NbEventBean
import detailsmodel.DetailsItem
import app.device.EnvManager
import app.imageload.GravityConfig as ImageGravity
import app.imageload.GlideLoadParams as ImageLoadParams
import app.imageload.ImageRequest
import app.image2.MultiDelegate
import kotlin.jvm.internal.Ref
import tracking.EventTracker
import app.goods.tordera.TordeRaDataBean

/**
 * TordeRa collocation item provider
 */
class TordeRaItemProvider(
    private val pager: Pager,
    private val colorListener: DetailCallback
) : BaseItemProvider<DetailsItem, BaseViewHolder>() {

    /**
     * Must differ from the types of the other providers in the same adapter, such as 709 in
     * SimilarItemProvider.
     */
    override fun viewType(): Int = 705

    override fun layout(): Int = R.layout.details_item_wear_with

    override fun convert(holder: BaseViewHolder, data: DetailsItem, position: Int) {
        val item = data
        bindTordeRa(colorListener.getCurrentColorId(), holder, item)
        
        val exposeEvent = NbEventBean(
            eventType = "show",
            extend = mapOf<String, Any?>("trackId" to null, "trackLayer" to "collocations"),
            code = "app-45547e9c"
        ).apply {
            // This exposure is keyed on the item's goodsId, not on the collocation, so it stays
            // the same when a payload switches the color.
            goodsId = item.goodsId.toString()
        }
        
        ExposeHelper.bindExpose(
            holder.itemView,
            PageManager.pager,
            exposeEvent,
            ExposeConfig.defaultConfig()
        )
    }

    override fun convertPayloads(holder: BaseViewHolder, data: DetailsItem, position: Int, payloads: List<Any?>) {
        val item = data
        if (payloads.isNotEmpty()) {
            // Each Bundle payload rebinds with its key_color_id, which is 0 when the key is
            // absent. Other payload types are ignored. When there are several Bundles, the last
            // one decides what stays shown.
            for (payload in payloads) {
                if (payload is Bundle) {
                    bindTordeRa(payload.getInt("key_color_id", 0), holder, item)
                }
            }
        }
    }

    /**
     * Callers must pass an item whose tordeRa is set, because the first line asserts it is
     * non-null. The steps run in this order: pick the collocation, add the spacer once, hide
     * everything and stop when nothing matches, and otherwise show every child and bind the text,
     * images, exposure and clicks.
     */
    private fun bindTordeRa(
        colorId: Int,
        holder: BaseViewHolder,
        item: DetailsItem
    ) {
        val tordeRaData = item.tordeRa!!
        // A new Ref is made on each bind, so listeners from an earlier bind keep posting the
        // collocation they were built with. If no collocation's colorId equals colorId, element
        // stays null.
        val tordeRa = Ref.ObjectRef<TordeRaDataBean?>()
        for (collocation in tordeRaData.goodsCollocations) {
            if (collocation.colorId == colorId) {
                tordeRa.element = collocation
                break
            }
        }
        val tordeRaLayout: LinearLayout = holder.getView(R.id.goods_detail_wear_with_layout)
        tordeRaData.emptySpace?.apply {
            // The spacer is added once per item view. The top padding is changed and the end
            // padding mirrors the start padding.
            if (holder.itemView.getTag(R.id.goods_detail_wear_with_layout) == null) {
                holder.itemView.setTag(R.id.goods_detail_wear_with_layout, true)
                tordeRaLayout.setPaddingRelative(
                    tordeRaLayout.paddingStart,
                    b_2.h(mContext, 8),
                    tordeRaLayout.paddingStart,
                    0
                )
                val emptySpace = View(mContext)
                emptySpace.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    b_2.h(mContext, this.height)
                )
                // The color is parsed only when it is non-null and d_2.m returns true for it with
                // the 6- or 8-hex-digit pattern. Any other value gives LTGRAY.
                val color = backgroundColor
                emptySpace.setBackgroundColor(
                    if (color != null && d_2.m(color, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")) {
                        Color.parseColor(color)
                    } else {
                        Color.LTGRAY
                    })
                (holder.itemView as LinearLayout).addView(emptySpace)
            }
        }
        // Hiding every child also hides the spacer. A later bind that finds a match shows them all
        // again.
        if (tordeRa.element == null ||tordeRa.element!!.goods.isEmpty()) {
            (holder.itemView as ViewGroup).children.forEach {
                it.isVisible = false
            }
            return
        }
        val title: TextView = holder.getView(R.id.goods_detail_wear_with_title)
        val subTitle: TextView = holder.getView(R.id.goods_detail_wear_with_sub_title)
        val mainImage: ImageView = holder.getView(R.id.goods_detail_wear_with_main_image)
        val imageOne: ImageView = holder.getView(R.id.goods_detail_wear_with_image_one)
        val imageTwo: ImageView = holder.getView(R.id.goods_detail_wear_with_image_two)

        (holder.itemView as ViewGroup).children.forEach {
            // Undoes an earlier hidden bind; subTitle and imageTwo then get their own visibility
            // further down.
            it.isVisible = true
        }
        //exposure
        val tordeRaExposeEvent = NbEventBean(
            "show",
            System.currentTimeMillis(),
            null,
            "tordeRaView",
            "tordeRa",
            null,
            null,
            null,
            null,
            null,
            null,
            tordeRa.element!!.goodsCollocationId,
            null,
            "app-983e87b2"
        )
        // This exposure is bound to the inner layout and carries the goodsCollocationId. It is
        // separate from the item-level exposure that convert binds on itemView.
        ExposeHelper.bindExpose(
            tordeRaLayout,
            pager,
            tordeRaExposeEvent,
            ExposeConfig.defaultConfig()
        )

        //content
        if (EnvManager.isSavana()) {
            title.textSize = 18f
        }
        title.text = tordeRa.element!!.title
        // A null or empty subtitle sets the view to GONE, so it takes no space.
        if (tordeRa.element!!.subTitle.isNullOrEmpty()) {
            subTitle.isVisible = false
        } else {
            subTitle.isVisible = true
            subTitle.text = tordeRa.element!!.subTitle
        }
        // This one event object is passed both to the main image's progressListener and to
        // EventTracker.bind.
        val collectedEvent = NbEventBean(
            eventType = "show",
            extend = mapOf<String, Any?>("trackId" to "btn:itemSet", "trackLayer" to "tordeRa", "goodsCollocationId" to tordeRa.element!!.goodsCollocationId) + mapOf(
                "itemTrack" to tordeRa.element!!.itemTrack,
                "imgLoadedTime" to "0"
            ),
            code = "app-790543c5"
        )
        //main image
        val glideLoadParams = ImageLoadParams().apply {
            imageView = mainImage
            url = tordeRa.element!!.mainSkuImage
            transformation = AnalyticsHelper.createService()
            transition = ImageGravity(0, 2, 0)
            progressListener = TaggedDelegate(collectedEvent, 1)
        }
        MultiDelegate.getInstance().loadImageIntoView(mainImage, ImageRequest(glideLoadParams))
        //events
        EventTracker.bind(mainImage, pager, collectedEvent, TordeRaEventClickListener(tordeRa, 0))

        //first goods image
        val layoutParams = mainImage.layoutParams as ConstraintLayout.LayoutParams
        // Index 0 exists because the empty-goods case returned earlier.
        val goodsOne = tordeRa.element!!.goods[0]
        //exposure
        val exposureEventOne = NbEventBean(
            eventType = "show",
            goodsId = goodsOne.goodsId.toString(),
            extend = mapOf<String, Any?>("trackId" to "goods:card", "trackLayer" to "tordeRa", "trackOrder" to 0, "goodsCollocationId" to tordeRa.element!!.goodsCollocationId) + mapOf(
                "itemTrack" to goodsOne.itemTrack,
                "colorId" to goodsOne.colorId.toString(),
                "imgLoadedTime" to "0"
            ),
            code = "app-bebd3107"
        )
        val imageOneParams = ImageLoadParams().apply {
            imageView = imageOne
            url = goodsOne.image
            transformation = AnalyticsHelper.createService()
            transition = ImageGravity(1, 2, 0)
            progressListener = TaggedDelegate(exposureEventOne, 1)
        }
        MultiDelegate.getInstance().loadImageIntoView(imageOne, ImageRequest(imageOneParams))

        //events
        EventTracker.bind(imageOne, pager, exposureEventOne, TordeRaLinkClickListener(goodsOne, 0))

        //second goods image
        if (tordeRa.element!!.goods.size > 1) {
            // With a second goods entry, both side images show and the main image gets weight 2,
            // compared with 1 when only imageOne shows. The second image's trackOrder is 1 and the
            // first one's is 0.
            val goodsTwo = tordeRa.element!!.goods[1]
            //exposure
            val exposureEventTwo = NbEventBean(
                eventType = "show",
                goodsId = goodsTwo.goodsId.toString(),
                extend = mapOf<String, Any?>("trackId" to "goods:card", "trackLayer" to "tordeRa", "trackOrder" to 1, "goodsCollocationId" to tordeRa.element!!.goodsCollocationId) + mapOf(
                    "itemTrack" to goodsTwo.itemTrack,
                    "colorId" to goodsTwo.colorId.toString(),
                    "imgLoadedTime" to "0"
                ),
                code = "app-bebd3107"
            )
            val imageTwoParams = ImageLoadParams().apply {
                imageView = imageTwo
                url = goodsTwo.image
                transformation = AnalyticsHelper.createService()
                transition = ImageGravity(1, 2, 0)
                progressListener = TaggedDelegate(exposureEventTwo, 1)
            }
            MultiDelegate.getInstance().loadImageIntoView(imageTwo, ImageRequest(imageTwoParams))
            imageTwo.isVisible = true
            layoutParams.horizontalWeight = 2f

            //events
            EventTracker.bind(imageTwo, pager, exposureEventTwo, TordeRaLinkClickListener(goodsTwo, 1))
        } else {
            // Hidden when there is only one goods entry, so a recycled view does not keep the
            // second image from the previous collocation.
            imageTwo.isVisible = false
            layoutParams.horizontalWeight = 1f
        }
        // Types 1 and 2 select branches of TordeRaEventClickListener, and each branch posts the
        // same shared collocation that the main image posts.
        title.setOnClickListener(TordeRaEventClickListener(tordeRa, 1))
        subTitle.setOnClickListener(TordeRaEventClickListener(tordeRa, 2))
    }
}
