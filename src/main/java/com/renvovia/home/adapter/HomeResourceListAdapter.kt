/*
 * Builds a multi-type list for one home module, sending each item to the provider registered for
 * its itemType. Through finishInitialize in init, registerItemProvider registers providers for
 * goods cards, images, videos, a more entry and null items, all sharing the pager, lifecycle,
 * outer list and module settings. When observeHeight is set, image items report their sizes and
 * the adapter grows its own RecyclerView to the tallest one.
 */
package com.renvovia.home.adapter

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.renvovia.android.domain.home.dto.HomeModule
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardProp
import com.renvovia.android.infrastructure.component.biz.goods.card.GoodsCardTrackProp
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.home.HomeContext
import com.renvovia.home.binder.GoodsCardProvider
import com.renvovia.home.binder.MoreBinder
import com.renvovia.home.binder.NullBinder
import com.renvovia.home.binder.ResourceImageBinder
import com.renvovia.home.binder.VideoCardBinder
import app.splitinstall.Wrapper
import app.goods.MultiItemBean
import video.VideoPlayerManager
import app.context.AppUtils

class HomeResourceListAdapter(
    private val context: Context,
    private val pager: Pager,
    private val lifecycleOwner: LifecycleOwner,
    private val recyclerView: ParentNestedRecyclerView,
    private val itemRecyclerview: RecyclerView,
    private val itemWidth: Int,
    private val spanCount: Int,
    private val playerManager: VideoPlayerManager,
    private val homeModule: HomeModule,
    private val homeContext: HomeContext,
    private val position: Int,
    data: List<MultiItemBean>,
    private val firstTopMargin: Int? = null,
    private val secondTopMargin: Int? = null,
    thirdTopMargin: Int? = null,
    private val lastBottomSpace: Int? = null,
    private val observeHeight: Boolean = false
) : MultipleItemRvAdapter<MultiItemBean, BaseViewHolder>(data) {

    /**
     * Largest height reported so far; it is only ever raised, so the inner list never shrinks
     * while this adapter lives.
     */
    private var maxItemHeight = 0

    /** The module the items belong to. */
    val resourcePage: HomeModule
        get() = homeModule

    /** Set by the first goods card of the module that is shown. */
    val firstExposeState = ExposeState()

    class ExposeState {
        var exposed = false
    }

    /**
     * Must stay below the property initializers above, since finishInitialize runs
     * registerItemProvider right here and any property declared after this block would not yet be
     * initialized during it.
     */
    init {
        finishInitialize()
    }

    /**
     * An item is bound by whichever registered provider has a view type equal to this value.
     */
    override fun getViewType(t: MultiItemBean): Int {
        return t.itemType
    }

    override fun registerItemProvider() {
        // Cards become small once spanCount exceeds 2, e.g. 3 columns; the title shows unless the
        // theme says otherwise; "%s" is appended after formatLocale so it survives as a
        // placeholder in the track key instead of being consumed with type and id.
        mProviderDelegate.registerProvider(
            GoodsCardProvider(
                pager,
                homeModule,
                position,
                goodsCardProp = GoodsCardProp(
                    itemSize = itemWidth,
                    smallCard = spanCount > 2,
                    showPadding = false,
                    titleMargin = homeModule.theme?.extend?.goodsSetTitleLeftMargin,
                    showGoodsTitle = homeModule.theme?.extend?.showGoodsTitle ?: true,
                    recyclerView = recyclerView,
                ),
                goodsCardTrackProp = GoodsCardTrackProp(AppUtils.formatLocale("HOME:dataList:%1\$s:%2\$s:", homeModule.type, homeModule.id) + "%s"),
                exposeTracker = playerManager
            ).apply {
                onFirstItemExposeListener = Wrapper(this@HomeResourceListAdapter)
            }
        )
        // Built only when observeHeight is true, otherwise null is passed; only the image binder
        // receives it, so video, goods, more and null items never resize the list.
        val itemHeightListener: ((position: Int, size: Pair<Int, Int>) -> Unit)? = if (observeHeight) {
            { position, (_, height) ->
                //只关心容器的最大高度，一起布局一样
                if (height > maxItemHeight) {
                    // With reports of 200, 350 and 300 the height becomes 200, then 350, and 300
                    // is ignored; requestLayout makes the new height take effect.
                    maxItemHeight = height
                    itemRecyclerview.layoutParams.height =
                        height
                    itemRecyclerview.requestLayout()
                }

                Unit
            }
        }
        else null

        mProviderDelegate.registerProvider(
            ResourceImageBinder(
                context,
                pager,
                lifecycleOwner,
                recyclerView,
                itemWidth,
                homeModule,
                homeContext,
                position,
                firstTopMargin,
                secondTopMargin,
                lastBottomSpace,
                itemHeightListener,
            ),
        )

        mProviderDelegate.registerProvider(
            VideoCardBinder(
                context,
                pager,
                lifecycleOwner,
                recyclerView,
                itemWidth,
                playerManager,
                homeModule,
                homeContext,
                position,
                firstTopMargin,
                secondTopMargin,
                lastBottomSpace,
            ),
        )

        mProviderDelegate.registerProvider(
            MoreBinder(context, pager, position, lifecycleOwner, itemWidth),
        )

        mProviderDelegate.registerProvider(NullBinder())
    }
}
