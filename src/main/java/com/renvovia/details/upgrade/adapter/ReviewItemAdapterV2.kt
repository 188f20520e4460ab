/*
 * Binds reviews into cards whose layout depends on `type`: type 1 gives a compact, fixed-width
 * card with three clipped lines, and type 0 gives a full card with a horizontal image strip and a
 * one-time translate guide. onCreateViewHolder builds a view-binding holder for view type 0, and
 * convert fills that holder with the rating, date, text, translate control, author, size label and
 * images. Click tracking is attached to the translate control and to the card root, each through
 * ActionClickListener. Whether the guide has been shown is kept both in a field and in a stored
 * boolean preference, so once set it stays set for later adapters.
 */
package com.renvovia.details.upgrade.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.context.AppContext
import app.device.EnvManager as RtlHelper
import app.tracking.EventTracker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.firebase.b_2
import com.lxj.xpopup.XPopup
import com.renvovia.android.domain.goods.dto.CommentItem
import com.renvovia.android.infrastructure.component.ui.widget.AppCacheHelper
import com.renvovia.android.infrastructure.i18n.R.string as I18nString
import com.renvovia.android.library.bee.page.PageManager
import com.renvovia.details.R
import com.renvovia.details.databinding.DetailsReviewItemBinding
import com.renvovia.details.upgrade.util.DetailsUtil
import com.renvovia.details.widget.ReviewBigImagePop
import kotlin.jvm.functions.Function2

class ReviewItemAdapterV2(val type: Int, val scene: String, arrayList: ArrayList<CommentItem>) :
    BaseQuickAdapter<CommentItem, BaseViewHolder>(R.layout.details_review_item, arrayList) {
    /**
     * Tile size computed once at construction: it is passed as the width to ReviewImageAdapter and
     * also used as the image strip's height.
     */
    val cardWidth = ((b_2.l() - b_2.h(AppContext.getContext(), 68)) / 3.2f).toInt()

    /**
     * Read from preferences once at construction; convert sets it to true and writes it back when
     * the guide plays, so later binds and later adapters skip the guide.
     */
    var translateGuideShown = AppCacheHelper.getBooleanPref(AppContext.getContext(), "review_translate_guide", false)

    var listener: ((Int, CommentItem) -> Unit)? = null
    /**
     * Carries the view binding; convert fills only holders of this type and leaves any other
     * holder as inflated.
     */
    class ReviewItemViewHolder(val binding: DetailsReviewItemBinding) : BaseViewHolder(binding.root)

    /**
     * mContext is set here because convert and playTranslateHint use it for RTL checks and size
     * conversions.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        mContext = parent.context
        /**
         * Only view type 0 gets the binding holder; other view types use the base adapter's
         * inflation.
         */
        if (viewType == 0) {
            val binding = DetailsReviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ReviewItemViewHolder(binding)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(helper: BaseViewHolder, item: CommentItem?) {
        // A null item returns early, so a recycled view keeps what it showed before.
        val data = item ?: return
        if (helper is ReviewItemViewHolder) {
            helper.binding.apply {
                detailsReviewRatingBar.setRating(data.productScore)
                detailsReviewScore.text = data.productScore.toString()
                detailsReviewTime.text = data.publishTimeStr

                if (type == 1) {
                    // Card width is 0.789 of b_2.l(); for example, 1000 gives 789.
                    root.layoutParams.width = (b_2.l() * 0.789f).toInt()
                    detailsReviewContent.maxLines = 3
                    detailsReviewContent.ellipsize = TextUtils.TruncateAt.END
                    // RTL takes 66 and keeps the default line spacing, while other layouts take 60
                    // plus extra spacing from b_2.h(mContext, 9).
                    val height = if (RtlHelper.isRtl(mContext)) 66 else 60
                    if (!RtlHelper.isRtl(mContext)) {
                        detailsReviewContent.setLineSpacing(b_2.h(mContext, 9).toFloat(), 1f)
                    }
                    detailsReviewContent.layoutParams.height = b_2.h(AppContext.getContext(), height)
                    val layoutParams = helper.itemView.layoutParams as ViewGroup.MarginLayoutParams
                    // Only the last item gets an end margin; the else resets it to 0 because a
                    // recycled view may still carry the margin from an earlier last position.
                    if (helper.bindingAdapterPosition == getData().size - 1) {
                        layoutParams.marginEnd = b_2.h(AppContext.getContext(), 4)
                    } else {
                        layoutParams.marginEnd = 0
                    }
                }

                // Both controls are hidden first so that only the one chosen below can become
                // visible, and a recycled view keeps no stale control.
                detailsReviewTranslateText.isVisible = false
                detailsReviewTranslateBtn.isVisible = false
                val translateView = if (type == 1) {
                    if (RtlHelper.isRtl(mContext)) {
                        detailsReviewTranslateText.setBackgroundResource(R.drawable.details_review_translate_text_rtl)
                    } else {
                        detailsReviewTranslateText.setBackgroundResource(R.drawable.details_review_translate_text_bg)
                    }
                    detailsReviewTranslateText
                } else {
                    detailsReviewTranslateBtn
                }
                // bindCommentContent sets the control's visibility, and the tracking and guide
                // logic below run only when it left the control visible.
                DetailsUtil.bindCommentContent(data, detailsReviewContent, translateView)
                if (translateView.isVisible) {
                    val translateBean = EventTracker.createPositionBean(1, null, scene, "app-7d0005a6")
                    translateBean.goodsId = data.goodsId.toString()
                    translateBean.extend = mapOf("commentId" to data.id?.toString())
                    EventTracker.bindClickEvent(
                        translateView,
                        PageManager.pager,
                        translateBean,
                        ActionClickListener(item, 1, this, translateView)
                    )
                    // The translate guide is shown only once, as soon as the button is on screen
                    if (type == 0 && !translateGuideShown) {
                        // The guide plays only if getGlobalVisibleRect reports a visible part and
                        // that rect overlaps the box from (0, 0) to (b_2.l(), b_2.k()); otherwise
                        // a scroll listener is registered instead.
                        val rect = Rect()
                        val isGlobalVisible = translateView.getGlobalVisibleRect(rect)
                        val isXVisible = rect.intersect(0, 0, b_2.l(), b_2.k())
                        if (isGlobalVisible && isXVisible) {
                            // The flag is set and saved before the 500 ms delay, so a rebind
                            // inside that delay does not schedule a second hint.
                            translateGuideShown = true
                            AppCacheHelper.putBooleanPref(AppContext.getContext(), "review_translate_guide", translateGuideShown)
                            translateView.postDelayed(
                                { playTranslateHint(translateView, detailsReviewGuideHand) },
                                500
                            )
                        } else {
                            // The listener receives the adapter, the control and this binding.
                            translateView.viewTreeObserver.addOnScrollChangedListener(
                                GuideScrollListener(
                                    this@ReviewItemAdapterV2,
                                    translateView,
                                    this
                                )
                            )
                        }
                    }
                }

                // The card root is tracked with area "comment", and its ActionClickListener gets
                // action 2 with the holder and the item, unlike action 1 on the translate control.
                val clickBean = EventTracker.createBean(null, scene, "app-56b18a6f")
                clickBean.goodsId = data.goodsId.toString()
                clickBean.extend = mapOf("commentId" to data.id?.toString(), "area" to "comment")
                EventTracker.bindClickEvent(
                    root,
                    PageManager.pager,
                    clickBean,
                    ActionClickListener(this@ReviewItemAdapterV2, 2, helper, data)
                )

                detailsReviewAuthor.text = data.userNickName
                // The span starts at the label's length, so only the size value is bold; for
                // example, "Bought " (7 characters) plus "M" makes index 7 to 8 bold.
                val userLabel = "${helper.itemView.context.getString(I18nString.detail_v2_size_bought)} "
                val content = SpannableString(userLabel + data.sizeValue)
                content.setSpan(StyleSpan(Typeface.BOLD), userLabel.length, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                detailsReviewSkuInfo.text = content

                val images = item.images
                // The strip appears only for type 0 with at least one image; otherwise it is
                // hidden so a recycled view shows no old images. A new layout manager and adapter
                // are made on every bind.
                if (type == 0 && !images.isNullOrEmpty()) {
                    detailsReviewImages.layoutManager = LinearLayoutManager(helper.itemView.context, LinearLayoutManager.HORIZONTAL, false)
                    detailsReviewImages.layoutParams.height = cardWidth
                    detailsReviewImages.isVisible = true
                    val adapter = ReviewImageAdapter("review:list", item.goodsId, cardWidth, images)
                    // A tap builds the popup list from every loaded review that has images, and
                    // opens it at this review's first image whose URL equals the tapped value, or
                    // at null if none matches.
                    adapter.callback = {
                        val list= mutableListOf<CommentItem>()
                        getData().forEach { _data->
                            if(!_data.images.isNullOrEmpty()){
                                list.add(_data)
                            }
                        }
                        XPopup.Builder(helper.itemView.context).asCustom(ReviewBigImagePop(helper.itemView.context, ArrayList(list), images.firstOrNull { image -> image.imageUrl == it }))
                            .show()
                    }
                    detailsReviewImages.adapter = adapter
                } else {
                    detailsReviewImages.isVisible = false
                }
            }
        }
    }

    /**
     * Highlights targetView and moves the hand through three out-and-back swings in 3000 ms, with
     * Y travelling twice as far as X. The seven keyframes make six even segments of 500 ms each;
     * for a distance d, X runs 0, d, 0, d… while Y runs 0, 2d, 0, 2d….
     */
    fun playTranslateHint(targetView: TextView, imageView: ImageView) {
        targetView.setBackgroundResource(R.drawable.details_review_translate_btn_bg)
        imageView.visibility = View.VISIBLE
        val distance = b_2.h(mContext, 10).toFloat()
        val animatorX = ObjectAnimator.ofFloat(imageView, "translationX", 0f, distance, 0f, distance, 0f, distance, 0f)
        val animatorY = ObjectAnimator.ofFloat(imageView, "translationY", 0f, distance * 2, 0f, distance * 2, 0f, distance * 2, 0f)
        val set = AnimatorSet()
        set.playTogether(animatorX, animatorY)
        set.duration = 3000
        set.start()
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The hint is over: the button loses its highlight and the hand hides.
                targetView.background = null
                imageView.visibility = View.GONE
            }
        })
    }
}
