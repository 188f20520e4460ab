/*
 * Keeps a full-screen review image pager in step with the review each image belongs to. Selecting
 * a page stores its index on ReviewBigImagePop and updates the position label. It then fills the
 * rating, time, author, size text and translate button from the owning review, or clears them when
 * no review owns the image. Once scrolling settles, neighbouring pages are set back to scale 1 so
 * they show unzoomed.
 */
package com.renvovia.details.widget

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.body.common.ImageCommonBody
import com.renvovia.details.upgrade.util.DetailsUtil
import tracking.EventTracker

class ReviewImagePageListener(
    val pop: ReviewBigImagePop,
    val items: ArrayList<ImageCommonBody>
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(state: Int) {
        // Only the idle state acts, so neighbours are reset once per settled scroll rather than
        // during drags.
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            // Reset the zoom of the pages next to the current one
            val current = pop.binding.reviewImagePager.currentItem
            // Bounds checks skip neighbours that do not exist, e.g. at index 0 only page 1 is
            // reset; a null zoom view is ignored.
            if (current > 0) {
                val prevView = ReviewBigImagePop.findZoomImageView(pop, current - 1)
                prevView?.setScale(1.0f, false)
            }
            val adapter = pop.binding.reviewImagePager.adapter
            if (current < adapter!!.itemCount - 1) {
                val nextView = ReviewBigImagePop.findZoomImageView(pop, current + 1)
                nextView?.setScale(1.0f, false)
            }
        }
    }

    override fun onPageSelected(position: Int) {
        pop.currentIndex = position
        // The label is one-based, e.g. position 2 of 5 images reads 3 / 5.
        pop.binding.reviewImageIndicator.text =
            "${pop.currentIndex + 1} / ${items.size}"
        val imageItem = items[position]
        // The first review whose images contain an equal entry wins; reviews with null images
        // never match.
        val review = pop.data.firstOrNull { it.images?.contains(imageItem) == true }

        if (review != null) {
            DetailsUtil.bindCommentContent(
                review,
                pop.binding.reviewImageContent,
                pop.binding.reviewImageTranslateBtn
            )
            pop.binding.reviewImageRatingBar.visibility = View.VISIBLE
            pop.binding.reviewImageRatingBar.rating = review.productScore.toFloat()
            pop.binding.reviewImageScore.text = review.productScore.toString()
            pop.binding.reviewImageTime.text = review.publishTimeStr
            pop.binding.reviewImageAuthor.text = review.userNickName
            val skuText = pop.binding.reviewImageSkuInfo
            pop.bindSizeText(skuText, review)

            val translateBtn = pop.binding.reviewImageTranslateBtn
            translateBtn.visibility =
                if (review.showTranslateButton) View.VISIBLE else View.GONE

            // Rebinding the translate click on each selection ties its tracking and
            // DetailClickListener to the review now shown.
            val translateTrack = EventTracker.buildEvent(
                1,
                null,
                "imageBrowser",
                "app-7d0005a6"
            )
            translateTrack.goodsId = review.goodsId.toString()
            translateTrack.extend = mapOf("commentId" to review.id?.toString())
            EventTracker.bindClick(
                translateBtn,
                PageManager.pager,
                translateTrack,
                DetailClickListener(DetailClickListener.TYPE_COMMENT_TRANSLATE, review, pop)
            )
        } else {
            pop.binding.reviewImageContent.text = ""
            pop.binding.reviewImageRatingBar.visibility = View.GONE
            pop.binding.reviewImageScore.text = ""
            pop.binding.reviewImageTime.text = ""
            pop.binding.reviewImageAuthor.text = ""
            pop.binding.reviewImageSkuInfo.text = ""
            pop.binding.reviewImageTranslateBtn.visibility = View.GONE
        }
    }
}
