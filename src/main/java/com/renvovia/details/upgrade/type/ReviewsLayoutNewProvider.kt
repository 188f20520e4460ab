/*
 * Binds the reviews section of a goods details list. Each bind reads the item's overview and
 * registers exposure tracking. It fills the score, the rating bar and a title with a capped count,
 * and shows a horizontal strip of review images. It then appends up to three comment rows, with
 * separators between them, into a container whose layout-defined children stay in place. The
 * container's tag records how many layout children it has, so a later bind on a recycled holder
 * can remove the rows an earlier bind appended. Comments with open status get a translation area
 * with its own click listener, and a trailing "more" row appears when the total exceeds three.
 */
package com.renvovia.details.upgrade.type

import com.renvovia.business.body.details.ReviewsTopImageResponseBody
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.media3.common.a_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.b0_2
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.google.firebase.b_2
import com.renvovia.android.infrastructure.component.biz.cs.MultiActionClickListener
import com.renvovia.android.infrastructure.i18n.R.string
import com.renvovia.android.library.bee.BindClickListener
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.components.common.SwitchClickListener
import com.renvovia.details.R
import com.renvovia.details.databinding.DetailsReviewSingleItemBinding
import com.renvovia.details.databinding.DetailsReviewsMoreTextBinding
import com.renvovia.details.upgrade.adapter.ReviewsTopImageAdapter
import com.renvovia.library.bean.NbEventBean
import com.renvovia.theme.ThemeHolder
import detailsmodel.DetailsItem
import app.image2.MultiDelegate as ImageKit
import app.imageload.GlideLoadParams
import app.imageload.GravityConfig
import app.imageload.ImageRequest
import albedor.EventTracker
import per.wsj.library.AndRatingBar

/**
 * Renders only items that are a DetailsItem with a non-null overview, under view type 704.
 */
class ReviewsLayoutNewProvider : BaseItemProvider<Any, BaseViewHolder>() {

    override fun viewType(): Int = 704

    override fun layout(): Int = R.layout.details_item_reviews_layout_new

    override fun convert(helper: BaseViewHolder, item: Any?, position: Int) {
        // A null item or a missing overview returns before any view is touched, so the holder
        // keeps whatever an earlier bind left in it.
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

        EventTracker.trackShow("REVIEWS:${data.goodsId}", "detail/Reviews")

        val titleTV = helper.getView<TextView>(R.id.details_item_reviews_title)
        val ratingBar = helper.getView<AndRatingBar>(R.id.details_item_reviews_rating_bar)
        val ratingCountTV = helper.getView<TextView>(R.id.details_item_reviews_score)
        val pictureRV = helper.getView<RecyclerView>(R.id.details_item_reviews_top_recycler)
        val commentSV = helper.getView<LinearLayout>(R.id.details_item_reviews_container)
        ratingCountTV.text = "${data.score}"
        // A missing score leaves the stars at zero.
        ratingBar.rating = data.score?.toFloat() ?: 0f
        val reviewsStr = mContext.getString(string.detail_page_reviews_title_default)
        // The count shown in the title is capped and blanked: 150 gives "99+", 0 gives an empty
        // string, and 42 gives "42".
        val total = when {
            data.totalCount > 99 -> "99+"
            data.totalCount == 0 -> ""
            else -> "${data.totalCount}"
        }
        // The title is formatted with the count; if that call throws, the plain string read above
        // is used instead.
        val titleFormatString =
            kotlin.runCatching { mContext.getString(string.detail_page_reviews_title_default, total) }
                .getOrDefault(reviewsStr)
        titleTV.text = titleFormatString
        // Only the url of each image is carried over; a null image list maps to null and hides the
        // strip.
        val topImages = data.commentImageList?.map { ReviewsTopImageResponseBody(imageUrl = it.imageUrl) }
        if (!topImages.isNullOrEmpty()) {
            pictureRV.visibility = View.VISIBLE
            // A new layout manager and adapter are set on every bind that has images.
            pictureRV.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            pictureRV.adapter = ReviewsTopImageAdapter(
                topImages,
                data.goodsId
            )
        } else {
            pictureRV.visibility = View.GONE
        }
        val commentList = data.commentInfoResponseBodyList
        if (commentList != null && commentList.isNotEmpty()) {
            commentSV.visibility = View.VISIBLE
            // Rows appended by an earlier bind of this holder are removed before new rows are
            // appended, so a recycled holder shows only the current item's comments.
            val baseCount = commentSV.tag as? Int ?: commentSV.childCount.also { commentSV.tag = it }
            // With one layout child, the first bind stores 1 in the tag. If it appends three rows,
            // two separators and a "more" row, the next bind removes the six views from index 1.
            commentSV.removeViews(baseCount, commentSV.childCount - baseCount)
            // At most three comments are shown: five comments give three rows, and two comments
            // give two rows.
            val size = if (commentList.size > 3) 3 else commentList.size
            /** 添加本地的评论 */
            for (index in 0 until size) {
                val comment = commentList[index]
                // The row is inflated without attaching, so the addView call below places it after
                // the rows already in the container.
                val rowBinding = DetailsReviewSingleItemBinding.inflate(
                    LayoutInflater.from(mContext),
                    commentSV, false
                )
                // Translation info belongs to the overview, so every row shows the same language
                // and tool text.
                val translateInfo = data.translateInfo
                rowBinding.reviewsItemRatingBar.rating = comment.productScore?.toFloat() ?: 0f
                rowBinding.reviewsItemTitle.text = comment.nickName
                rowBinding.reviewsItemTextSku.text = comment.skuValue
                rowBinding.reviewsItemTextDate.text = comment.publishDate
                rowBinding.reviewsItemContent.text = comment.contents
                if (!comment.imageList.isNullOrEmpty()) {
                    rowBinding.reviewsItemImage.isVisible = true
                    // Only the first image of a comment is shown.
                    val imageUrl = comment.imageList[0].imageUrl
                    val imageKit = ImageKit.getInstance()
                    val request = GlideLoadParams()
                    request.url = imageUrl
                    request.imageView = rowBinding.reviewsItemImage
                    request.transformation = ThemeHolder.brandTheme.analyticsHelper.createService()
                    request.transition = GravityConfig(2, 2, 0)
                    imageKit.loadImageIntoView(rowBinding.reviewsItemImage, ImageRequest(request))
                } else {
                    rowBinding.reviewsItemImage.isVisible = false
                }
                // This value pads the start, top and end of every row; only the bottom padding
                // depends on open status.
                val defMagin = b_2.h(mContext, 20)
                // Open rows show the translation area and take their bottom padding from 8 instead
                // of 20.
                if (comment.isOpenStatus) {
                    rowBinding.translateLayout.isVisible = true
                    rowBinding.root.setPaddingRelative(
                        defMagin,
                        defMagin,
                        defMagin,
                        b_2.h(mContext, 8)
                    )
                    rowBinding.translateMainText.text = translateInfo?.translationLanguage
                    rowBinding.translateToolText.text = translateInfo?.translationToolText
                    val image = translateInfo?.translationToolImage
                    if (image != null) {
                        // The tool image comes as a bare url, without its size.
                        rowBinding.translateToolImg.layoutParams.width = b_2.h(mContext, 31)
                        ImageKit.getInstance().loadImageInto(rowBinding.translateToolImg, image)
                    }
                    // A tap on the left part of the translation area passes the row binding,
                    // action 11, the comment and the shared translation info to the listener.
                    rowBinding.translateLeft.setOnClickListener(
                        MultiActionClickListener(
                            rowBinding,
                            11,
                            comment,
                            translateInfo
                        )
                    )
                } else {
                    rowBinding.translateLayout.isVisible = false
                    // Closed rows get equal padding on all four sides.
                    rowBinding.root.setPaddingRelative(defMagin, defMagin, defMagin, defMagin)
                }

                commentSV.addView(rowBinding.root)
                // Separators go only between rows, so three rows get two separators and a single
                // row gets none.
                if (index < size - 1) {
                    val m = View(mContext)
                    val lp = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        b_2.h(mContext, 1)
                    )
                    m.setBackgroundColor(Color.parseColor("#F0F0F0"))
                    // The separator's start margin is computed from 20, and its end margin mirrors
                    // it.
                    lp.marginStart = b_2.D(20, mContext)
                    lp.marginEnd = lp.marginStart
                    commentSV.addView(m, lp)
                }
            }
            /** 添加更多评论 */
            val openMoreEnventDataBean = NbEventBean(
                "show",
                goodsId = data.goodsId.toString(),
                extend = mapOf<String, Any?>("duid" to "reviews", "moduleId" to "goods:reviews") + mapOf("area" to "commentText"),
                code = "app-0619521f"
            )
            // click handling and exposure tracking for the comment container
            val pager = PageManager.pager
            // A tap anywhere on the comment container runs action 9 with the whole overview.
            val clickAction = SwitchClickListener(9, this, data)
            val converter = a_2.g(pager, "pager", openMoreEnventDataBean, "data")
            commentSV.setOnClickListener(
                BindClickListener(0, clickAction, converter, openMoreEnventDataBean, pager)
            )
            // The same event bean and converter also drive exposure for the container.
            b0_2.b(commentSV, pager, openMoreEnventDataBean, converter, null)
            // The "more" row depends on the total count and not on the list size, so a total of 10
            // with two comments still adds it.
            if (data.totalCount > 3) {
                val rowBinding = DetailsReviewsMoreTextBinding.inflate(
                    LayoutInflater.from(mContext),
                    commentSV, false
                )
                commentSV.addView(rowBinding.root)
            }
        } else {
            // An empty or null list hides the container; rows from an earlier bind stay in it,
            // hidden, until a later bind with comments removes them.
            commentSV.visibility = View.GONE
        }
    }

}
