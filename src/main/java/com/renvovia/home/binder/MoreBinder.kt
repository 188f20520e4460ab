/*
 * Binds the view-more cell of a home module list. Each bind sets the cell to the shared item
 * width, builds an expose/click tracking event from the item's HomeModule payload and applies the
 * item's aspect ratio to the more view. The link comes from the module's display banner and falls
 * back to its extend action.
 */
package com.renvovia.home.binder

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseViewHolder
import com.renvovia.android.domain.home.dto.HomeModule
import com.renvovia.android.infrastructure.component.biz.cs.MultiActionClickListener
import com.renvovia.android.library.bee.expose.ExposeEvent
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.home.R
import app.home.RatioItem
import itembinder.BaseItemBinder
import tracking.EventTracker

class MoreBinder @JvmOverloads constructor(
    val context: Context,
    val pager: Pager,
    val moduleIndex: Int,
    lifecycleOwner: LifecycleOwner,
    val itemWidth: Int,
) : BaseItemBinder<RatioItem>() {

    override fun convert(holder: BaseViewHolder, homeMultiTypeBean: RatioItem, position: Int) {
        val item: RatioItem = homeMultiTypeBean
        // Every cell is given the same fixed width from the constructor, whatever the layout file
        // says.
        holder.itemView.layoutParams.apply {
            width = itemWidth
        }
        val homeModule=item.payload as HomeModule?

        val link = homeModule?.displayBanner?.material?.jumpUrl ?: homeModule?.extend?.action?.jumpUrl
        // The index is the holder's current adapter position, so it follows the cell's position in
        // the list and not the data's.
        val event = EventTracker.createEvent("btn:viewMore", "scene:list", "app-025d38ec").apply {
            sceneType = (item.payload as HomeModule).type
            sceneId = (item.payload as HomeModule).id
            index = holder.adapterPosition
            // dataFrom is "cache" only for a module loaded from cache; otherwise it is null.
            extend = mapOf(
                "link" to link,
                "moduleIndex" to moduleIndex.toString(),
                "dataFrom"  to if ((item.payload as HomeModule).fromCache){
                    "cache"
                }else null
            )
        }
        // One call registers both the exposure event and the click handler on the whole item view,
        // and the handler gets the resolved link and the item.
        EventTracker.bindExposeClick(
                holder.itemView, pager, ExposeEvent(event, null),
                MultiActionClickListener(this, 14, link, item)
        )
        val moreParams = holder.getView<View>(R.id.more).layoutParams as ConstraintLayout.LayoutParams
        moreParams.dimensionRatio = item.ratio
        // The params are assigned back to the view after the ratio changes so that the change is
        // applied, for example "1:1" for a square cell.
        holder.getView<View>(R.id.more).layoutParams = moreParams
    }


    override fun layout() = R.layout.item_home_resource_more

    /**
     * This view type must stay distinct from the other binders here, which use 999 and 1001.
     */
    override fun viewType() = 1000
}
