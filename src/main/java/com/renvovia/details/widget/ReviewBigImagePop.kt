/*
 * Shows review photos full-screen in a bottom popup: the images of all comments are flattened into
 * one list and paged through a ZoomImageAdapter, opening on the tapped image. Tapping an image
 * slides the top bar up and the info bar down together, and another tap brings them back, with
 * controlsVisible tracking which state the bars are in. The info area is filled here only when the
 * pager starts at index 0, and a ReviewImagePageListener gets the popup and the flat image list
 * for page changes. An exposure event carrying the image count is bound to the root, and
 * findZoomImageView reaches the zoom view of a given page.
 */
package com.renvovia.details.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.animation.doOnEnd
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.play.core.appupdate.c_2
import com.lxj.xpopup.core.BottomPopupView
import com.renvovia.android.domain.goods.dto.CommentItem
import com.renvovia.android.library.bee.expose.ExposeConfig
import com.renvovia.android.library.bee.expose.ExposeHelper
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.business.body.common.ImageCommonBody
import com.renvovia.details.R
import com.renvovia.details.databinding.DetailsReviewBigImageBinding
import com.renvovia.details.upgrade.adapter.ZoomImageAdapter
import com.renvovia.details.upgrade.util.DetailsUtil
import com.renvovia.library.bean.NbEventBean
import com.renvovia.zoomimage.SmoothZoomImageView

class ReviewBigImagePop(
    context: Context,
    val data: ArrayList<CommentItem>,
    initialClickItem: ImageCommonBody?
) : BottomPopupView(context) {

    /**
     * Inflated without attaching and added by hand at the start of init; as a property initializer
     * it runs before init, so the binding exists for every init step.
     */
    val binding: DetailsReviewBigImageBinding =
        DetailsReviewBigImageBinding.inflate(LayoutInflater.from(context), bottomPopupContainer, false)
    /**
     * True while the bars are on screen; the slide-out sets it false only when its animation ends,
     * while the slide-in sets it true at once.
     */
    var controlsVisible = true
    /**
     * Index into the flattened image list, not into data.
     */
    var currentIndex = 0

    override fun getImplLayoutId(): Int = R.layout.details_review_big_image

    init {
        bottomPopupContainer.addView(binding.root)

        // Inverts the colours of the close icon
        binding.reviewImageClose.setColorFilter(
            ColorMatrixColorFilter(
                ColorMatrix(
                    floatArrayOf(
                        -1f, 0f, 0f, 0f, 255f,
                        0f, -1f, 0f, 0f, 255f,
                        0f, 0f, -1f, 0f, 255f,
                        0f, 0f, 0f, 1f, 0f
                    )
                )
            )
        )
        binding.reviewImageClose.setOnClickListener {
            dismiss()
        }
        currentIndex = 0


        // Keeps one page on each side of the current one laid out, so findZoomImageView can also
        // find a neighbour's view.
        binding.reviewImagePager.offscreenPageLimit = 1
        val image = arrayListOf<ImageCommonBody>()
        // Comments with null images are skipped and the rest are appended in order; with 2, none
        // and 3 images the pager gets 5 pages, and the third comment's first image sits at index
        // 2.
        data.filter { it.images != null }.forEach {
            image.addAll(it.images!!)
        }
        initialClickItem?.let {
            // indexOf needs the tapped ImageCommonBody to equal an element of the flattened list;
            // with no tapped item the pager stays at 0.
            currentIndex = image.indexOf(initialClickItem)
        }
        // Black fades to transparent downward behind the top bar and upward behind the info bar,
        // so only the image edges under the bars are darkened.
        binding.reviewImageTopLayout.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.BLACK,
                Color.TRANSPARENT
            )
        )
        binding.reviewImageInfoLayout.background = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(
                Color.BLACK,
                Color.TRANSPARENT
            )
        )

        binding.reviewImagePager.adapter = ZoomImageAdapter(image).apply {
            // Tapping an image slides the top and info bars out or back in
            clickListener = onItemClick@{
                // When c_2.p(500) returns true the tap is dropped and the bars keep their state.
                if (c_2.p(500)) return@onItemClick
                if (controlsVisible) {
                    // Each bar moves by its own height: a 120 px top bar ends at -120 and a 200 px
                    // info bar at +200.
                    val animatorTopOut = ObjectAnimator.ofFloat(
                        binding.reviewImageTopLayout,
                        "translationY",
                        0f,
                        -binding.reviewImageTopLayout.height.toFloat()
                    )
                    val animatorBottomOut = ObjectAnimator.ofFloat(
                        binding.reviewImageInfoLayout,
                        "translationY",
                        0f,
                        binding.reviewImageInfoLayout.height.toFloat()
                    )
                    AnimatorSet().apply {
                        playTogether(animatorTopOut, animatorBottomOut)
                        duration = 300
                        doOnEnd {
                            controlsVisible = false
                        }
                        start()
                    }


                } else {
                    // Runs the same slide in reverse, from those offsets back to 0, using the
                    // heights as measured now.
                    val animatorTopOut = ObjectAnimator.ofFloat(
                        binding.reviewImageTopLayout,
                        "translationY",
                        -binding.reviewImageTopLayout.height.toFloat(),
                        0f
                    )
                    val animatorBottomOut = ObjectAnimator.ofFloat(
                        binding.reviewImageInfoLayout,
                        "translationY",
                        binding.reviewImageInfoLayout.height.toFloat(),
                        0f
                    )
                    AnimatorSet().apply {
                        playTogether(animatorTopOut, animatorBottomOut)
                        duration = 300
                        start()
                    }

                    controlsVisible = true
                }
            }
        }
        // The listener gets the same list the adapter shows, so its page positions match the
        // flattened indices.
        binding.reviewImagePager.registerOnPageChangeCallback(
            ReviewImagePageListener(
                this,
                image
            )
        )
        // false jumps straight to the start page without a scroll animation.
        binding.reviewImagePager.setCurrentItem(currentIndex, false)

        // Shows a 1-based position, so index 2 of 5 images reads 3 / 5.
        binding.reviewImageIndicator.text = "${currentIndex + 1} / ${image.size}"
        if (currentIndex == 0) {
            // Image 0 belongs to the first comment with a non-empty image list, which is why that
            // comment is chosen; data[currentIndex] is data[0] here and is used only when no
            // comment has images.
            val item = data.firstOrNull { !it.images.isNullOrEmpty() } ?: data[currentIndex]
            DetailsUtil.bindCommentContent(
                item,
                binding.reviewImageContent,
                binding.reviewImageTranslateBtn
            )

            binding.reviewImageRatingBar.isVisible = true
            // The same productScore feeds both the stars and the numeric score text.
            binding.reviewImageRatingBar.rating = item.productScore

            binding.reviewImageScore.text = "${item.productScore}"
            binding.reviewImageTime.text = item.publishTimeStr
            binding.reviewImageAuthor.text = item.userNickName

            bindSizeText(binding.reviewImageSkuInfo, item)
        }
        val bean = NbEventBean(
            "show",
            extend = mapOf<String, Any?>("eventType" to null, "refPage2" to null),
            code = "app-75c8af48"
        ).apply {
            // The goods id comes from the first comment, and the next assignment replaces the
            // constructor's extend map, so only imageCount is sent.
            goodsId = data[0].goodsId.toString()
            extend = mapOf(
                "imageCount" to image.size.toString()
            )
        }
        ExposeHelper.bindExpose(binding.root, PageManager.pager, bean, ExposeConfig.defaultConverter())
    }


    fun bindSizeText(text: TextView, data: CommentItem) {
        // The label gets a trailing space so the bold span can start right after it.
        val boughtSize = context.getString(com.renvovia.android.infrastructure.i18n.R.string.detail_v2_size_bought) + " "
        val allText = boughtSize + data.sizeValue
        // If boughtSize, space included, is 12 characters and sizeValue is M, the bold span runs
        // from 12 to 13 and covers only the M.
        val spannableString = SpannableString(allText)
        // The size value after the label is shown in bold
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            boughtSize.length,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text.text = spannableString
    }

    companion object {
        // The pager's first child is its internal RecyclerView; pages are tagged with their position
        @JvmStatic
        fun findZoomImageView(pop: ReviewBigImagePop, position: Int): SmoothZoomImageView? {
            // The cast throws ClassCastException if that first child is not a RecyclerView.
            val recyclerView = pop.binding.reviewImagePager.getChildAt(0) as RecyclerView
            val view = recyclerView.findViewWithTag<View>(position)
            // Null when no attached page carries that tag or the tagged view is of another type.
            return view as? SmoothZoomImageView
        }
    }
}
