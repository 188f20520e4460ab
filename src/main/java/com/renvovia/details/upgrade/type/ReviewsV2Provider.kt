/*
 * Binds a second reviews layout. It shows a title with the total count and appends an optional
 * spacer once to the item view. It fills a horizontal strip with the images gathered from every
 * comment and a horizontal card list of the comments. It also wires a "check all" button with
 * exposure and click tracking and binds a second exposure event on the item view. Image taps, card
 * taps and over-scrolling either list all open the same full reviews popup through
 * showReviewPopup. The adapters built on each bind are stored in the provider's fields, so the
 * fields are shared by all holders this provider binds and refer to the most recently bound item.
 */
package com.renvovia.details.upgrade.type

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import com.bumptech.glide.d_2
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.google.firebase.b_2
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.renvovia.android.domain.goods.dto.CommentItem
import com.renvovia.android.infrastructure.component.ui.button.RenvoviaSecondaryButton
import com.renvovia.android.infrastructure.component.ui.recyclerview.OverScrollRecyclerView
import com.renvovia.android.infrastructure.i18n.R.string
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.body.common.ImageCommonBody
import com.renvovia.components.common.SwitchClickListener
import com.renvovia.details.R
import com.renvovia.details.upgrade.adapter.ReviewImageAdapter
import com.renvovia.details.upgrade.adapter.ReviewItemAdapterV2
import com.renvovia.details.widget.ReviewPopupView
import com.renvovia.library.bean.NbEventBean
import app.decoration.LinearSpacingDecoration
import detailsmodel.CommentOverviewData
import detailsmodel.DetailsItem
import tracking.EventTracker as NbEventUtils

class ReviewsV2Provider : BaseItemProvider<Any, BaseViewHolder>() {

    /**
     * Replaced on every bind that has comments; the field holds the most recent one.
     */
    var commentAdapter: ReviewItemAdapterV2? = null

    /**
     * Replaced on every bind that has images, in the same way as the comment adapter.
     */
    var imageAdapter: ReviewImageAdapter? = null

    override fun viewType(): Int = 704

    override fun layout(): Int = R.layout.details_item_reviews_v2

    override fun convert(helper: BaseViewHolder, item: Any?, position: Int) {
        // A null item or a missing overview returns early and leaves the views as they were.
        val it = item as DetailsItem? ?: return
        val data = it.overview ?: return

        ExposeHelper.bindExpose(
            helper.itemView,
            PageManager.pager,
            NbEventBean(
                "show",
                goodsId = data.goodsId.toString(),
                extend = mapOf<String, Any?>("duid" to "reviews", "moduleId" to "goods:reviews"),
                code = "app-b8eb8a6a"
            ),
            ExposeConfig.defaultConverter()
        )

        val titleTV = helper.getView<TextView>(R.id.details_item_reviews_title)
        val imageRV = helper.getView<OverScrollRecyclerView>(R.id.details_item_reviews_image_list)
        val commentsRV = helper.getView<OverScrollRecyclerView>(R.id.details_item_reviews_list)
        val checkAll = helper.getView<RenvoviaSecondaryButton>(R.id.details_item_reviews_all)

        // Both lists are set to horizontal scrolling on every bind, before they are filled.
        imageRV.scrollOrientation = RecyclerView.HORIZONTAL
        commentsRV.scrollOrientation = RecyclerView.HORIZONTAL

        val reviewsStr = mContext.getString(string.detail_page_reviews_title_default)
        // The title is formatted with an empty argument array and falls back to the plain string
        // if that throws. The total is appended in parentheses, for example "(12)" for 12 reviews.
        val reviewsTitle = kotlin.runCatching {
            mContext.getString(string.detail_page_reviews_title_default, *emptyArray<Any>())
        }.getOrDefault(reviewsStr)
        titleTV.text = "$reviewsTitle (${data.totalCount})"

        // The tag on the item view marks that a spacer was added, so later binds of the same view
        // skip this block even when they show another item.
        if (data.emptySpace != null && helper.itemView.getTag(R.id.details_item_reviews_title) == null) {
            helper.itemView.setTag(R.id.details_item_reviews_title, true)

            val emptySpace = data.emptySpace!!
            // The spacer is appended as the last child of the item view.
            val reviewsRL = helper.itemView as LinearLayout

            // spacer view, colored from the server value or light gray when it is not a valid hex color
            val view = View(mContext)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                b_2.h(mContext, emptySpace.height)
            )
            val backgroundColor = emptySpace.backgroundColor
            view.setBackgroundColor(
                if (backgroundColor != null && d_2.m(backgroundColor, "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$")) {
                    Color.parseColor(backgroundColor)
                } else {
                    Color.LTGRAY
                }
            )
            reviewsRL.addView(view)
        }

        // Images are flattened across all comments in order: comments with 2, 0 and 3 images give
        // five entries. A null comment list gives null and hides the strip.
        val images = data.commentInfoResponseBodyList?.let {
            ArrayList<ImageCommonBody>().apply {
                it.forEach { comment ->
                    addAll(comment.imageList.orEmpty().map { ImageCommonBody(imageUrl = it.imageUrl, width = it.width, height = it.height) })
                }
            }
        }
        if (images.isNullOrEmpty()){
            imageRV.isVisible = false
        }else{
            imageRV.isVisible = true
            // The layout manager is set once per list. The adapter is built on every bind that
            // has images.
            if (imageRV.layoutManager == null){
                imageRV.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            }

            val width = b_2.l()
            // With a width of 1080 and a subtracted term of 72, each card is 1008 / 3.7, about
            // 272.4, which is truncated to 272.
            val cardWidth = (width - b_2.h(AppContext.get(), 24)) / 3.7f
            // The strip's height is set to one card width on every bind.
            imageRV.layoutParams.height = cardWidth.toInt()

            imageAdapter = ReviewImageAdapter("goods:reviews", data.goodsId, cardWidth.toInt(), images)
            // A tap on any image opens the popup for this bind's overview.
            imageAdapter?.callback = { showReviewPopup(data) }
            imageRV.adapter = imageAdapter
            // Over-scrolling the image strip opens the same popup.
            imageRV.setOverScrollListener { showReviewPopup(data) }
        }

        if (data.commentInfoResponseBodyList.isNullOrEmpty()) {
            commentsRV.isVisible = false
        } else {
            commentsRV.isVisible = true
            // The same rule as the image adapter applies. The card list shows the comments of
            // the current bind.
            if (commentsRV.layoutManager == null) {
                commentsRV.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            }
            commentAdapter = ReviewItemAdapterV2(
                1,
                "details",
                ArrayList(data.commentInfoResponseBodyList.orEmpty().map {
                    // Each comment takes the goods id from the overview. A missing nickname or
                    // date becomes an empty string, and a missing score becomes 0.
                    CommentItem(
                        data.goodsId,
                        it.id,
                        null,
                        it.nickName.orEmpty(),
                        it.productScore ?: 0f,
                        it.publishDate.orEmpty(),
                        it.skuValue,
                        it.contents,
                        it.translateText,
                    )
                })
            )
            // Both listener arguments are ignored, so a tap on any card opens the same popup.
            commentAdapter?.listener = { _, _ -> showReviewPopup(data) }
            commentsRV.adapter = commentAdapter

            // Added only once per list, so rebinding never stacks spacing.
            if (commentsRV.itemDecorationCount == 0) commentsRV.addItemDecoration(
                LinearSpacingDecoration(
                    mContext,
                    8,
                    false
                )
            )
            commentsRV.setOverScrollListener { showReviewPopup(data) }
        }

        // The check-all event carries the total count as a string, and a tap runs action 10 with
        // the whole overview.
        val reviewsBean = NbEventUtils.createEvent(3, null, "app-f1e3e272")
        reviewsBean.goodsId = data.goodsId.toString()
        reviewsBean.extend = mapOf("total" to data.totalCount.toString())
        NbEventUtils.bindExposeAndClick(
            checkAll,
            PageManager.pager,
            reviewsBean,
            SwitchClickListener(10, this, data)
        )

        // A second exposure bean, with its own code and an area label, is bound to the same item
        // view as the section exposure above.
        val outWeekBean = NbEventUtils.createEvent(1, "commentOverview", "app-45547e9c")
        outWeekBean.goodsId = data.goodsId.toString()
        ExposeHelper.bindExpose(
            helper.itemView,
            PageManager.pager,
            outWeekBean,
            ExposeConfig.defaultConverter()
        )

    }

    /**
     * Opens the full reviews popup with all review data.
     */
    fun showReviewPopup(data: CommentOverviewData) {
        // A new popup is built on each call and starts at scroll position 0, with the counts and
        // filter options taken from the overview.
        val popupView: BasePopupView = ReviewPopupView(
            mContext,
            goodsId = data.goodsId,
            totalCount = data.totalCount,
            photoCount = data.photoCount,
            pendingScrollPosition = 0,
            filterOptions = data.filterOptions
        )
        val popupInfo = PopupInfo()
        popupInfo.a = true
        popupInfo.b = true
        popupInfo.c = true
        popupInfo.d = null
        popupInfo.e = null
        popupInfo.h = 15.0f
        popupInfo.i = false
        popupInfo.k = null
        popupInfo.m = true
        popupInfo.n = true
        popupInfo.o = false
        popupInfo.p = false
        popupInfo.q = false
        popupInfo.r = false
        popupInfo.m = false
        // The settings are attached to the popup before show() is called.
        popupView.popupInfo = popupInfo
        popupView.show()
    }

}
