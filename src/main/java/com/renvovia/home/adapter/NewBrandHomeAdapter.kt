/*
 * Backs the outer home list with a multi-type adapter that picks a provider per item by itemType,
 * from those set up in registerItemProvider via finishInitialize in init. The universal module
 * binder gets the shared view pool and video player manager; the universal binder, the second
 * module item binder and the countdown binder also get the outer list itself.
 */
package com.renvovia.home.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardProp
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardTrackProp
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.home.HomeContext
import com.renvovia.home.binder.HomeCountDownBinder
import com.renvovia.home.binder.HomeModuleItemBinder
import com.renvovia.home.binder.ItemBinderHomeModuleUniversal
import app.feed.BrandTitleProvider
import app.feed.GoodsCardProvider as FeedGoodsCardProvider
import app.goods.MultiItemBean
import video.VideoPlayerManager
import app.context.AppUtils

class NewBrandHomeAdapter(
    val context: Context,
    val pager: Pager,
    val lifecycleOwner: LifecycleOwner,
    val recyclerView: ParentNestedRecyclerView,
    val recyclerPool: RecyclerView.RecycledViewPool,
    val playerManager: VideoPlayerManager,
    val homeContext: HomeContext,
    data: ArrayList<MultiItemBean>,
) : MultipleItemRvAdapter<MultiItemBean, BaseViewHolder>(data) {


    /**
     * Needs to stay after the constructor properties, because registerItemProvider runs from here
     * and reads them.
     */
    init {
        finishInitialize()
    }

    override fun getViewType(t: MultiItemBean): Int {
        return t.itemType
    }

    /**
     * Delegates straight to the base with no change.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateDefViewHolder(parent, viewType)
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(
            ItemBinderHomeModuleUniversal(
                context,
                pager,
                lifecycleOwner,
                recyclerView,
                recyclerPool,
                playerManager,
                homeContext,
            ),
        )

        mProviderDelegate.registerProvider(
            HomeModuleItemBinder(context, pager, lifecycleOwner),
        )


        // Registered again with the outer list passed as its recyclerView, so it can follow that
        // list's scrolling.
        mProviderDelegate.registerProvider(
            HomeModuleItemBinder(context, pager, lifecycleOwner, recyclerView = recyclerView),
        )

        mProviderDelegate.registerProvider(
            HomeCountDownBinder(context, homeContext, pager, lifecycleOwner, recyclerView = recyclerView),
        )

        // Uses default card props and a tracking key fully formatted here with no placeholder left
        // for later fill-in, unlike the module-specific key in HomeResourceListAdapter.
        mProviderDelegate.registerProvider(
            FeedGoodsCardProvider(
                pager = pager,
                prop = GoodsCardProp(),
                trackProp = GoodsCardTrackProp(AppUtils.formatLocale("HOME:Clothing:recommend:%d", 552)),
                reserved = 0,
            ),
        )

        mProviderDelegate.registerProvider(
            BrandTitleProvider(26),
        )


    }
}
