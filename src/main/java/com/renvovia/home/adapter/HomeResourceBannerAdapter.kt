/*
 * Pages a module's items in a banner where every page is a fixed-span grid inside its own
 * RecyclerView. onCreateHolder sets up that grid once per holder, and each onBindView pads the
 * page and attaches a new HomeResourceListAdapter to it, passing on the outer list, player manager
 * and module context.
 */
package com.renvovia.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeNullBean
import com.renvovia.android.domain.home.dto.HomeModule
import com.renvovia.android.infrastructure.component.ui.recyclerview.ParentNestedRecyclerView
import com.renvovia.android.library.bee.page.Pager
import com.renvovia.home.HomeContext
import com.renvovia.home.databinding.ItemHomeResourceBannerBinding
import com.youth.banner.adapter.BannerAdapter
import app.decoration.GridCenteredItemDecoration
import app.goods.MultiItemBean
import video.VideoPlayerManager

class HomeResourceBannerAdapter(
    private val context: Context,
    private val pager: Pager,
    private val lifecycleOwner: LifecycleOwner,
    private val recyclerView: ParentNestedRecyclerView,
    private val recyclerPool: RecyclerView.RecycledViewPool,
    private val playerManager: VideoPlayerManager,
    private val homeModule: HomeModule,
    private val homeContext: HomeContext,
    private val position: Int,
    private val spanCount: Int, //跨度
    private val spacing: Int,
    private val itemWidth: Int,
    dataList: List<List<MultiItemBean>>
) : BannerAdapter<List<MultiItemBean>, ViewBindingHolder>(dataList) {

    /**
     * Page count and total item count, computed once from the constructor list; for [[a, b, c],
     * [d]] these are 2 and 4.
     */
    private val dataSize = dataList.size
    private val totalCount = dataList.sumOf { it.size }

    override fun onBindView(
        holder: ViewBindingHolder,
        data: List<MultiItemBean>,
        position: Int,
        size: Int
    ) {
        // With spanCount 3 and a one-item page, two HomeNullBean entries are appended so the page
        // still holds 3 items; pages at or above spanCount are used unchanged.
        val listData = if (data.size < spanCount) {
            //不够，补齐
            ArrayList<MultiItemBean>().apply {
                addAll(data)
                repeat(spanCount - data.size) {
                    add(HomeNullBean())
                }
            }
        } else {
            data
        }
        // This local shadows the outer list field, so the inner adapter gets this.recyclerView as
        // the parent list and this local as its own list; likewise this.position is the module's
        // position, not the page position passed to this method.
        val recyclerView = holder.binding.recyclerView
        recyclerView.adapter = HomeResourceListAdapter(
            context = context,
            pager = pager,
            lifecycleOwner = lifecycleOwner,
            recyclerView = this.recyclerView,
            itemRecyclerview = recyclerView,
            itemWidth = itemWidth,
            spanCount = spanCount,
            playerManager = playerManager,
            homeModule = homeModule,
            homeContext = homeContext,
            position = this.position,
            data = listData,
            firstTopMargin = if (realCount > 1) {
                // Holder position less one when the banner has more than one page, otherwise the
                // raw position; this index, the span count, page count and total count go in under
                // the margin parameter names.
                holder.absoluteAdapterPosition - 1
            } else {
                holder.absoluteAdapterPosition
            },
            secondTopMargin = spanCount,
            thirdTopMargin = dataSize,
            lastBottomSpace = totalCount,
        )

    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewBindingHolder {
        val holder = ViewBindingHolder(ItemHomeResourceBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        holder.binding.recyclerView.apply {
            // All pages draw from one shared view pool, and the inner grid does not take part in
            // nested scrolling.
            setRecycledViewPool(recyclerPool)
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(this@HomeResourceBannerAdapter.context, spanCount)
            addItemDecoration(
                GridCenteredItemDecoration(
                    spacing,
                    spacing,
                )
            )
            setHasFixedSize(true)
        }
        return holder
    }
}
