/*
 * Renders the similar-products row of the details list: a title and a horizontal RecyclerView
 * whose items come from the shared SkuViewState rather than from the bound DetailsItem. convert
 * binds the list and attaches a show exposure event to the whole row. convertPayloads rebinds only
 * the list, so the exposure is attached only on a full bind. bindSimilarList reads dirty and
 * similarDataList from the state, builds a new SimilarAdapter on every bind, and sets the
 * recycler's height from the tallest price block among the items.
 */
package com.renvovia.details.upgrade.type

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.i18n.R.string
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.details.R
import com.renvovia.details.upgrade.adapter.SimilarAdapter
import com.renvovia.details.upgrade.util.DetailsUtil
import com.renvovia.library.bean.NbEventBean
import app.decoration.LinearSpacingDecoration
import app.sku.SkuViewState
import detailsmodel.DetailsItem
import app.device.EnvManager
import app.goods.CopyableItemBean
import kotlin.math.min

/**
 * Similar item provider
 * Displays similar product scroll list
 */
class SimilarItemProvider(
    private val detailsDataCache: SkuViewState,
) : BaseItemProvider<DetailsItem, BaseViewHolder>() {

    /**
     * The adapter chooses this provider by this value, so it must differ from the types of the
     * other providers in the same adapter, such as 705 in TordeRaItemProvider.
     */
    override fun viewType(): Int = 709

    override fun layout(): Int = R.layout.details_item_horizontal_scroll

    override fun convert(holder: BaseViewHolder, data: DetailsItem?, position: Int) {
        bindSimilarList(holder, data)
        
        val exposeEvent = NbEventBean(
            eventType = "show",
            extend = mapOf<String, Any?>("trackId" to null, "trackLayer" to "similar"),
            code = "app-45547e9c"
        ).apply {
            // goodsId stays null while the state has no skuViewMain.
            goodsId = detailsDataCache.skuViewMain?.goodsId?.toString()
        }
        
        ExposeHelper.bindExpose(
            holder.itemView,
            PageManager.pager,
            exposeEvent,
            ExposeConfig.defaultConfig()
        )
    }

    override fun convertPayloads(holder: BaseViewHolder, data: DetailsItem?, position: Int, payloads: List<Any>) {
        // Any non-empty payload list causes a single rebind of the list, and the row exposure is
        // not bound again.
        if (payloads.isNotEmpty()) {
            bindSimilarList(holder, data)
        }
    }

    private var similarAdapter: SimilarAdapter<*>? = null
    /**
     * This flag belongs to the provider, not to a holder: once one bind has added a spacer, no
     * later holder from this provider gets one.
     */
    private var emptySpaceShown = false

    /**
     * Hides every child of the row while the cache is dirty or the similar list is null or empty.
     * The adapter is rebuilt on every bind from the current similar list, so each holder's
     * recycler shows the latest data.
     */
    private fun bindSimilarList(holder: BaseViewHolder, item: DetailsItem?) {
        val viewState = detailsDataCache
        var canShow = true
        if (viewState.dirty) {
            canShow = false
        } else {
            val similarList = viewState.similarDataList
            canShow = !similarList.isNullOrEmpty()
        }
        // The row root must be a LinearLayout, or this cast throws.
        val layout = holder.itemView as LinearLayout
        layout.children.forEach {
            it.isVisible = canShow
        }
        if (!canShow) {
            return
        }
        val title = holder.getView<TextView>(R.id.title)
        val mRecyclerView = holder.getView<RecyclerView>(R.id.recycler_view)
        val screenWidth = b_2.l() - b_2.h(AppContext.getContext(), 20)
        // The width fits 2.3 items across the space. For example, a screenWidth of 1000 gives
        // itemWidth 434, and itemHeight is 578 (434 × 4 / 3, truncated).
        val itemWidth = (screenWidth / 2.3f).toInt()
        val itemHeight = (itemWidth * 4f / 3f).toInt()
        title.text = mContext.getString(string.detail_page_find_similar)
        item?.similar?.emptySpace?.let { emptySpace ->
            if (!emptySpaceShown) {
                emptySpaceShown = true
                DetailsUtil.addEmptySpace(mContext, emptySpace, holder.itemView as LinearLayout)
            }
        }

        //Adapter
        run {
            mRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            val copyAdapter = ArrayList<CopyableItemBean>()
            // Only CopyableItemBean entries are kept; any other entries in similarDataList are
            // dropped.
            copyAdapter.addAll(viewState.similarDataList.orEmpty().filterIsInstance<CopyableItemBean>())
            var textRow = 2f
            // Finds the tallest text block. An item needs 2 rows, or 3 when the sale and original
            // price texts differ, plus one more when bigSalesPrice is set. Every entry must have a
            // goodsItem, or the !! throws.
            copyAdapter.forEach { copy ->
                val item = copy.goodsItem
                var rows = if (item!!.salePriceText != item.originalPriceText) 3f else 2f
                if (item.bigSalesPrice != null){
                    rows ++
                }
                if (rows>textRow) {
                    textRow = rows
                }
            }
            textRow = min(textRow, 7f)
            // For example, a discounted item with a bigSalesPrice gives textRow 4. In a non-RTL
            // layout that selects dp 23, so the height becomes b_2.g(mContext, 92f) plus
            // itemHeight.
            val dp = if (textRow < 3) {
                if (EnvManager.isRtl(mContext)) 30 else 25
            } else {
                if (EnvManager.isRtl(mContext)) 28 else 23
            }
            mRecyclerView.layoutParams.height =
                b_2.g(mContext, dp * textRow) + itemHeight
            // This entry is appended after the row count is worked out, so it never affects
            // textRow, and the adapter holds one more entry than the filtered list.
            copyAdapter.add(CopyableItemBean(1000))
            similarAdapter = SimilarAdapter(
                viewState.skuViewMain?.goodsId ?: 0,
                PageManager.pager,
                copyAdapter
            )

            mRecyclerView.adapter = similarAdapter
            // The decoration is added only when the recycler has none, so spacing is not applied
            // again on rebinds.
            if (mRecyclerView.itemDecorationCount == 0) {
                mRecyclerView.addItemDecoration(
                    LinearSpacingDecoration(
                        mContext,
                        4,
                        false
                    )
                )
            }
        }
    }

}
