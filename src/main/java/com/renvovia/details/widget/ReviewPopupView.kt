/*
 * Shows a product's reviews in a bottom popup with two tabs, all reviews and reviews with photos.
 * Each tab has its own adapter, RecyclerView, state layout and page counter. Construction builds
 * one filter button per filter option, seeds the sort value from the option's default, binds the
 * tab and filter click handlers and shows the loading state. requestFirstPage loads page 1 for a
 * tab and installs load-more, whose listener leads to requestNextPage for later pages. sortValue
 * and selectedSizeIds are changed by ReviewFilterSelectAction and read by every request, so the
 * current filters apply to both tabs and to every page.
 */
package com.renvovia.details.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.credentials.f_2
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.b_2
import com.lxj.xpopup.core.BottomPopupView
import com.renvovia.android.domain.goods.impl.GoodsDomainImpl
import com.renvovia.android.domain.goods.req.ReviewsReq
import com.renvovia.android.infrastructure.i18n.R
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.body.details.ReviewFilterOptionItem
import com.renvovia.details.databinding.DetailsReviewPopViewBinding
import com.renvovia.details.upgrade.adapter.ReviewItemAdapterV2
import app.common.state.EmptyInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import gm.LoadMoreFooterView as MultiTypeFooterView
import tracking.EventTracker as ClickReporter
import tracking.EventTracker

/**
 * pendingScrollPosition is used by the first successful page load and then cleared, and photoCount
 * decides whether the photo tab is shown at all.
 */
class ReviewPopupView(
    ctx: Context,
    val goodsId: Int,
    totalCount: Int,
    internal val photoCount: Int,
    private var pendingScrollPosition: Int,
    private val filterOptions: List<ReviewFilterOptionItem>?,
) : BottomPopupView(ctx) {

    /**
     * Property initializers run in order before init, so binding exists before the init block uses
     * it; the root is added to bottomPopupContainer by hand because it is inflated with
     * attachToParent false.
     */
    internal val binding = DetailsReviewPopViewBinding.inflate(
        LayoutInflater.from(ctx),
        bottomPopupContainer,
        false
    ).also { bottomPopupContainer.addView(it.root) }

    private val pageSize = 10

    /**
     * Each counter holds the last page loaded for its tab: it is reset to 1 by requestFirstPage
     * and raised only after a non-empty next page arrives.
     */
    private var allTabPage = 1
    private var photoTabPage = 1

    /**
     * Two adapters let each tab keep its own loaded data and load-more state.
     */
    val listAdapter = ReviewItemAdapterV2(0, "reviews", ArrayList())
    val imgAdapter = ReviewItemAdapterV2(0, "reviews", ArrayList())

    /**
     * Stays 0 unless a default sort option or a clicked sort option supplies a number.
     */
    internal var sortValue = unsetValue
    /**
     * An empty list is sent to the server as null instead of as an empty list.
     */
    internal val selectedSizeIds = arrayListOf<String>()

    private val allTabTitle = ctx.getString(R.string.detail_v2_review_all)
    private val photoTabTitle = ctx.getString(R.string.detail_v2_with_photos)

    // Filter fields the popup handles itself
    internal val sizeField = "sizeIdList"
    internal val sortField = "sortType"

    /**
     * Cleared whenever a next-page request returns.
     */
    @Volatile
    internal var loadingMore = false

    companion object {
        private const val unsetValue = 0

        /**
         * Resets the tab's counter and requests page 1 with the current sort and sizes; hasImage
         * is 0 for the all tab and 1 for the photo tab.
         */
        internal fun requestFirstPage(view: ReviewPopupView, isAllTab: Boolean) {
            val hasImage = if (isAllTab) 0 else 1
            if (isAllTab) {
                view.allTabPage = 1
            } else {
                view.photoTabPage = 1
            }
            // Launched on the main dispatcher, so the binding updates in the callbacks run on the
            // main thread.
            view.lifecycleScope.launch(Dispatchers.Main) {
                val size = view.selectedSizeIds.ifEmpty { null }
                val req = ReviewsReq(
                    view.goodsId,
                    1,
                    view.pageSize,
                    view.sortValue,
                    hasImage,
                    size
                )
                runCatching { GoodsDomainImpl.getCommentList(req) }
                    .onSuccess { result ->
                        val card = result.data
                        // A missing card and an empty comment list are handled alike: the tab
                        // shows its empty state and its title ends in "(0)".
                        if (card == null || card.comments.isNullOrEmpty()) {
                            if (isAllTab) {
                                view.binding.popReviewStateLayout.showEmpty(
                                    EmptyInfo(view.context.getString(R.string.detail_v2_reviews_empty))
                                )
                                view.binding.popReviewAllTab.text = "${view.allTabTitle} (0)"
                            } else {
                                view.binding.popReviewImgStateLayout.showEmpty(
                                    EmptyInfo(view.context.getString(R.string.detail_v2_reviews_empty))
                                )
                                view.binding.popReviewPhotoTab.text = "${view.photoTabTitle} (0)"
                            }
                            return@launch
                        }
                        if (isAllTab) {
                            view.binding.popReviewStateLayout.showContent()
                            view.listAdapter.apply {
                                setNewData(card.comments!!)
                                // Loading ends at once when the first page already holds
                                // everything, e.g. total 8 with 8 comments; with total 25 and 10
                                // comments, load-more stays open.
                                this.setupLoadMore(
                                    view,
                                    card.total <= this.data.size
                                )
                            }
                            view.binding.popReviewAllTab.text = "${view.allTabTitle} (${card.total})"
                        } else {
                            view.binding.popReviewImgStateLayout.showContent()
                            view.imgAdapter.apply {
                                setNewData(card.comments!!)
                                this.setupLoadMore(
                                    view,
                                    card.total <= this.data.size
                                )
                            }
                            view.binding.popReviewPhotoTab.text = "${view.photoTabTitle} (${card.total})"
                        }
                        // A positive pending position is applied once to the all-reviews list and
                        // cleared, so later loads scroll the requested tab's list to the field's
                        // value instead.
                        if (view.pendingScrollPosition > 0) {
                            view.binding.popReviewList.scrollToPosition(view.pendingScrollPosition)
                            view.pendingScrollPosition = 0
                        } else if (isAllTab) {
                            view.binding.popReviewList.scrollToPosition(view.pendingScrollPosition)
                        } else {
                            view.binding.popReviewImgList.scrollToPosition(view.pendingScrollPosition)
                        }
                    }
                    .onFailure {
                        // Any exception from the request ends here, and only the requested tab's
                        // state layout shows the error.
                        if (isAllTab) {
                            view.binding.popReviewStateLayout.showError(f_2.p(null))
                        } else {
                            view.binding.popReviewImgStateLayout.showError(f_2.p(null))
                        }
                    }
            }
        }

        /**
         * Called on every first-page load, so the footer and listener are installed again each
         * time; the RecyclerView is chosen by comparing this adapter's identity with imgAdapter.
         */
        private fun ReviewItemAdapterV2.setupLoadMore(
            view: ReviewPopupView,
            loadEnd: Boolean
        ) {
            this.setLoadMoreView(MultiTypeFooterView())
            this.setEnableLoadMore(true)
            this.setOnLoadMoreListener(
                ReviewLoadMoreListener(view, this),
                if (this === view.imgAdapter) view.binding.popReviewImgList else view.binding.popReviewList
            )
            if (loadEnd) {
                this.loadMoreEnd()
            }
        }

        /**
         * value is either the sort number as text or the size list's toString form, e.g. "[12,
         * 15]".
         */
        internal fun trackFilterOption(view: ReviewPopupView, field: String?, value: String) {
            ClickReporter.reportClick(
                PageManager.pager,
                "reviewsDetail:filterOption",
                null,
                view.goodsId.toString(),
                "app-13109836",
                mapOf("field" to field, "value" to value),
                444
            )
        }
    }

    init {
        // The popup root's height is set to 0.85 times the value returned by b_2.k().
        binding.root.layoutParams.height = (b_2.k() * 0.85f).toInt()
        binding.popReviewList.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        binding.popReviewImgList.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)

        val sp = SpacingItemDecoration(ctx)
        val imgSp = ImageSpacingItemDecoration(ctx)
        binding.popReviewList.addItemDecoration(sp)
        binding.popReviewImgList.addItemDecoration(imgSp)

        binding.popReviewList.adapter = listAdapter
        binding.popReviewImgList.adapter = imgAdapter

        binding.popReviewTitle.text = buildString {
            val title = runCatching {
                ctx.getString(R.string.detail_page_reviews_title_default, *arrayOf<Any>())
            }
            val fallbackTitle = ctx.getString(R.string.detail_page_reviews_title_default)
            append(title.getOrDefault(fallbackTitle))
            append(" (").append(totalCount).append(')')
        }

        binding.popReviewPhotoTab.visibility = if (photoCount > 0) VISIBLE else GONE
        binding.popReviewAllTab.text = "$allTabTitle ($totalCount)"
        binding.popReviewPhotoTab.text = "$photoTabTitle ($photoCount)"

        // Builds one dropdown button per filter option; index is used only to decide the trailing
        // margin.
        filterOptions?.forEachIndexed { index, item ->
            if (item.field == sortField && !item.defaultSelectedOptionValues.isNullOrEmpty()) {
                // Only the first default value is read; a value that is not an integer falls back
                // to 0.
                sortValue = runCatching {
                    item.defaultSelectedOptionValues!![0].toInt()
                }.getOrElse {
                    unsetValue
                }
            }

            val itemView = TextView(context).apply {
                textSize = 12f
                setTextColor(Color.BLACK)
                text = item.name
                gravity = Gravity.CENTER_VERTICAL
                val drawable = resources.getDrawable(com.renvovia.basemodule.R.drawable.arrow_filter_down)
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
                compoundDrawablePadding = b_2.h(context, 4)
            }

            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Every button except the last gets a 16-unit end margin, so the row has no trailing
            // gap.
            if (index < filterOptions.size - 1) {
                layoutParams.marginEnd = b_2.h(context, 16)
            }

            // The click is tracked with the item's field, and FilterOptionClickListener handles
            // opening the options for this item.
            EventTracker.bindClick(
                itemView,
                PageManager.pager,
                EventTracker.createClickBean("reviewsDetail:filterBtn", "review:list", "app-08fc2ded").apply {
                    goodsId = this@ReviewPopupView.goodsId.toString()
                    extend = mapOf(
                        "field" to item.field
                    )
                },
                FilterOptionClickListener(context, item, this@ReviewPopupView, itemView)
            )

            binding.popReviewSortContainer.addView(itemView, layoutParams)
        }
        // Only marks the all tab as selected; no request is sent here.
        switchTab(true)

        binding.popClose.setOnClickListener {
            dismiss()
        }

        // Each state layout's refresh reloads page 1 of its own tab only.
        binding.popReviewStateLayout.onRefresh {
            requestFirstPage(this@ReviewPopupView, true)
        }

        binding.popReviewImgStateLayout.onRefresh {
            requestFirstPage(this@ReviewPopupView, false)
        }

        // Only the all-reviews layout is put into loading at construction; the photo layout is not
        // touched here.
        binding.popReviewStateLayout.showLoading()
        val goodsIdText = goodsId.toString()
        EventTracker.bindClick(
            binding.popReviewAllTab,
            PageManager.pager,
            EventTracker.createClickBean("reviewsDetail", "review:list", "app-d457e535").apply {
                goodsId = goodsIdText
                extend = mapOf("hasImage" to "false", "goodsId" to goodsIdText)
            },
            ReviewTabClickListener(this, 1)
        )
        EventTracker.bindClick(
            binding.popReviewPhotoTab,
            PageManager.pager,
            EventTracker.createClickBean("reviewWithPics", "review:list", "app-d457e535").apply {
                goodsId = goodsIdText
                extend = mapOf("hasImage" to "true", "goodsId" to goodsIdText)
            },
            ReviewTabClickListener(this, 2)
        )

        // Exposure of the whole popup is reported once per bind with the goods id.
        ExposeHelper.bindExpose(
            binding.root,
            PageManager.pager,
            EventTracker.createExposeBean(1, "detailsReviewDialog", "app-0d6f109b").apply {
                goodsId = goodsIdText
            },
            ExposeConfig.defaultConfig()
        )
    }

    /**
     * Changes only the selected flag and text weight of the two tab labels; it neither swaps the
     * visible list nor loads data.
     */
    fun switchTab(isAllTab: Boolean) {
        if (isAllTab) {
            binding.popReviewAllTab.isSelected = true
            binding.popReviewPhotoTab.isSelected = false
            binding.popReviewAllTab.setTextAppearance(com.renvovia.theme.R.style.thm_text_semi_bold)
            binding.popReviewPhotoTab.setTextAppearance(com.renvovia.theme.R.style.thm_text_regular)
        } else {
            binding.popReviewAllTab.isSelected = false
            binding.popReviewPhotoTab.isSelected = true
            binding.popReviewAllTab.setTextAppearance(com.renvovia.theme.R.style.thm_text_regular)
            binding.popReviewPhotoTab.setTextAppearance(com.renvovia.theme.R.style.thm_text_semi_bold)
        }
    }

    /**
     * Requests the page after the tab's counter, e.g. with allTabPage at 1 it asks for page 2 and
     * raises the counter to 2 only if comments come back; a failed or empty page leaves the
     * counter alone, so a retry asks for the same page.
     */
    internal fun requestNextPage(isAllTab: Boolean, hasImage: Int, adapter: ReviewItemAdapterV2) {
        lifecycleScope.launch(Dispatchers.Main) {
            val nextPage = if (isAllTab) {
                allTabPage + 1
            } else {
                photoTabPage + 1
            }
            val req = ReviewsReq(
                goodsId,
                nextPage,
                pageSize,
                sortValue,
                hasImage,
                selectedSizeIds.ifEmpty { null }
            )
            runCatching { GoodsDomainImpl.getCommentList(req) }
                .onSuccess { result ->
                    loadingMore = false
                    val card = result.data
                    // A missing card is treated as having no further pages.
                    if (card == null) {
                        adapter.loadMoreEnd()
                        return@launch
                    }
                    if (card.comments.isNullOrEmpty()) {
                        adapter.loadMoreEnd()
                    } else {
                        if (isAllTab) {
                            allTabPage++
                        } else {
                            photoTabPage++
                        }
                        adapter.addData(card.comments!!)
                        // Loading stops once the adapter holds at least the server's total, e.g.
                        // total 25 with 30 items after page 3; otherwise the footer is reset for
                        // the next page.
                        if (card.total <= adapter.data.size) {
                            adapter.loadMoreEnd()
                        } else {
                            adapter.loadMoreComplete()
                        }
                    }
                }
                .onFailure {
                    // The counter is not advanced, so the adapter's retry fetches the same page.
                    adapter.loadMoreFail()
                }
            loadingMore = false
        }
    }

    /**
     * Layout resource reported to BottomPopupView for this popup's content.
     */
    override fun getImplLayoutId(): Int = com.renvovia.details.R.layout.details_review_pop_view

}
