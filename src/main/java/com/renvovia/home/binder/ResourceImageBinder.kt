/*
 * Binds one image card of a home module. Each bind sets the cell width and a layout listener, and
 * sizes the image from the material's width and height. A tracked card records an expose/click
 * event. The image then loads through AndroidUtils with a load-time listener that shares the
 * event's extend map, and the title and body text are shown or hidden depending on whether they
 * are empty.
 */
package com.renvovia.home.binder

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.navigation.b_2
import com.renvovia.android.domain.home.dto.HomeModule
import com.renvovia.android.domain.home.dto.ResourceImageData
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView
import com.renvovia.android.library.bee.ClickHandler
import com.renvovia.android.library.bee.expose.ExposeEvent
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.home.HomeContext
import com.renvovia.home.R
import com.renvovia.home.util.HomeViewUtil
import app.home.HomeModuleImageItem
import app.soldalia.AndroidUtils
import itembinder.BaseItemBinder
import kotlin.jvm.internal.Ref
import tracking.EventTracker

class ResourceImageBinder @JvmOverloads constructor(
    val context: Context,
    val pager: Pager,
    lifecycleOwner: LifecycleOwner,
    recyclerView: ParentNestedRecyclerView,
    val itemWidth: Int,
    val homeModule: HomeModule,
    val homeContext: HomeContext,
    val moduleIndex: Int,
    val pageIndex: Int?,
    val pageSize: Int?,
    val maxPosition: Int?,
    val layoutCallback: Function2<Int, Pair<Int, Int>, Unit>?,
) : BaseItemBinder<HomeModuleImageItem>() {

    private val layoutChangeListener: View.OnLayoutChangeListener = b_2(this, 3)

    override fun convert(holder: BaseViewHolder, homeMultiTypeBean: HomeModuleImageItem, position: Int) {
        val item: HomeModuleImageItem = homeMultiTypeBean

        holder.itemView.layoutParams.apply {
            width = itemWidth
        }

        // The listener is removed before it is added, so binding a recycled view again does not
        // attach the same listener twice.
        if (layoutCallback != null) {
            holder.itemView.removeOnLayoutChangeListener(layoutChangeListener)
            holder.itemView.addOnLayoutChangeListener(layoutChangeListener)
        }

        val imageRl = holder.getView<View>(R.id.image).layoutParams
        // The ratio is set only when the image sits in a ConstraintLayout. Material of 750 by 1000
        // gives "750:1000".
        if (imageRl is ConstraintLayout.LayoutParams) {
            val data = item.payload as ResourceImageData?
            imageRl.dimensionRatio = "${data?.material?.width}:${data?.material?.height}"
        }

        val data = item.payload as ResourceImageData?
        val link = data?.material?.jumpUrl
        // Turns the page-local position into an overall one. Page 2 with a page size of 10 and
        // adapter position 3 gives 3 + 10 * 2 = 23; if either the page index or the page size is
        // null, the adapter position is used as it is.
        val actualPosition=holder.adapterPosition+if (pageIndex==null || pageSize==null) 0 else pageSize*pageIndex
        // Stays empty when the item is not tracked; the image listener reads it after loading.
        val extendMap = Ref.ObjectRef<MutableMap<String, String?>?>()
        // Only items before maxPosition are tracked. With maxPosition 20, position 23 gets no
        // event and no click binding.
        if (maxPosition==null || actualPosition<maxPosition) {
            val event = EventTracker.createEvent("img:card", "scene:list", "app-36b88f5f").apply {
                sceneType = item.homeModule.type
                sceneId = item.homeModule.id
                index = actualPosition
                // The map is mutable and kept in the shared ref, so later code holding the same
                // ref can change fields such as imgLoadedTime, which starts at "0".
                extendMap.element =
                    mutableMapOf(
                        "link" to link,
                        "title" to data?.title,
                        "url" to data?.material?.url,
                        "resourceId" to data?.material?.resourceId,
                        "setId" to item.homeModule.setId,
                        "itemTrack" to data?.itemTrack,
                        "duration" to data?.duration.toString(),
                        "type" to data?.pinType,
                        "moduleIndex" to moduleIndex.toString(),
                        "dataFrom" to if (item.homeModule.fromCache) "cache" else null,
                        "imgLoadedTime" to "0",
                    )
                extend = extendMap.element
            }
            EventTracker.bindExposeAndClick(
                holder.itemView,
                pager,
                ExposeEvent(event, null),
                ClickHandler(this, 2, link, item),
                homeContext.trackHelper
            )
        }

        // The image loads whether or not the item is tracked, and the material URL passed in may
        // be null.
        AndroidUtils.bindModuleImage(
            homeContext,
            pager,
            homeModule,
            holder.getView(R.id.image),
            data?.material?.url,
            ImageLoadTimeListener(extendMap)
        )

        // An empty or null title leads to setGone with false and none of the text styling.
        // Otherwise the subtitle theme's alignment, size (12 when the theme gives none) and style
        // are applied.
        if (data?.title.isNullOrEmpty()) {
            holder.setGone(R.id.title, false)
        } else {
            holder.apply {
                setVisible(R.id.title, true)
                setText(R.id.title, data?.title)
                HomeViewUtil.applyAlign(getView(R.id.title), homeModule.theme?.align?.subTitle)
                HomeViewUtil.applyTextSize(
                    getView(R.id.title),
                    homeModule.theme?.textSize?.subTitle,
                    12f
                )
                HomeViewUtil.applyTextStyle(
                    getView(R.id.title),
                    homeModule.theme?.textStyle?.subTitle
                )
            }

        }

        // The body text follows the same rule, using the theme's bodyText settings and the same
        // default size of 12.
        if (data?.bodyText.isNullOrEmpty()) {
            holder.setGone(R.id.bodyText, false)
        } else {
            holder.apply {
                setVisible(R.id.bodyText, true)
                setText(R.id.bodyText, data?.bodyText)
                HomeViewUtil.applyAlign(getView(R.id.bodyText), homeModule.theme?.align?.bodyText)
                HomeViewUtil.applyTextSize(
                    getView(R.id.bodyText),
                    homeModule.theme?.textSize?.bodyText,
                    12f
                )
                HomeViewUtil.applyTextStyle(
                    getView(R.id.bodyText),
                    homeModule.theme?.textStyle?.bodyText
                )
            }

        }
    }

    override fun layout() = R.layout.item_home_resource_image

    /**
     * This view type must stay distinct from the 999 and 1000 used by the other binders here.
     */
    override fun viewType() = 1001
}
